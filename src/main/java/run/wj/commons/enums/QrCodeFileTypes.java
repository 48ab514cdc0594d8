/*
 * Pairs each QR code file type with an image format name; DEF and PNG both yield png.
 */
package run.wj.commons.enums;

/**
 *
 * 二维码文件类型，type 为 MatrixToImageWriter 写出的图片格式
 */
public enum QrCodeFileTypes {

    DEF("png"), // 默认
    PNG("png");

    QrCodeFileTypes(String type) {
        this.type = type;
    }

    private String type;

    public String getType() {
        return type;
    }
}
