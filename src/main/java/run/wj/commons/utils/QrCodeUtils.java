package run.wj.commons.utils;

import com.google.common.collect.Maps;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import run.wj.commons.enums.QrCodeFileTypes;

/**
 * @描述: 二维码工具类
 */

public class QrCodeUtils {

    private static Logger logger = LoggerFactory.getLogger(QrCodeUtils.class);

    private static final String UTF_8 = "UTF-8";
    /**
     * All generated files go to the JVM temp directory. Nothing here deletes them.
     */
    private static final String FILE_PATH = System.getProperty("java.io.tmpdir");
    private static final int WIDTH = 300;
    private static final int HEIGHT = 300;
    /**
     * This is evaluated once, at class load, so every call shares the same timestamp. The
     * one-argument file overload appends a UUID to keep file names distinct.
     */
    private static final String FILE_NAME = "qrCode-" + TimeUtils.currentTimeMillis();

    /**
     * These hint maps are shared by all calls. They are filled once in the static block and only
     * read afterwards.
     */
    private static final Map<EncodeHintType, Object> encodeHintMap = Maps.newHashMap();
    private static final HashMap<DecodeHintType, Object> decodeHintMap = Maps.newHashMap();

    static {
        encodeHintMap.put(EncodeHintType.CHARACTER_SET, UTF_8);
        // Level M error correction with a 2-module quiet zone, instead of ZXing's wider default
        // margin.
        encodeHintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        encodeHintMap.put(EncodeHintType.MARGIN, 2);

        decodeHintMap.put(DecodeHintType.CHARACTER_SET, UTF_8);
    }

    /**
     * @描述: 生成二维码 -> BufferedImage
     * @方法名: generateQrCodeToBufferedImage
     * @参数: [content 内容 width 宽度 height 高度]
     * @返回值: java.awt.image.BufferedImage
     */
    public static BufferedImage generateQrCodeToBufferedImage(String content, int width, int height) {
        try {
            // If the content needs more modules than fit, ZXing returns a matrix larger than width
            // x height rather than shrinking it.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, encodeHintMap);

            return MatrixToImageWriter.toBufferedImage(bitMatrix);
        } catch (WriterException e) {
            logger.error("【生成二维码失败】{}", e.getMessage());
            return null;
        }
    }

    /**
     * @描述: 生成二维码 -> BufferedImage
     * @方法名: generateQrCodeToBufferedImage
     * @参数: [content 内容]
     * @返回值: java.awt.image.BufferedImage
     */
    public static BufferedImage generateQrCodeToBufferedImage(String content) {
        return generateQrCodeToBufferedImage(content, WIDTH, HEIGHT);
    }

    /**
     * @描述: 生成二维码 -> File
     * @方法名: generateQrCodeToFile
     * @参数: [content 内容 fileName 文件名 qrCodeFileTypes 文件类型 width 宽 height 高]
     * @返回值: java.io.File
     */
    public static File generateQrCodeToFile(String content, String fileName, QrCodeFileTypes qrCodeFileTypes, int width, int height) {
        // A null type falls back to DEF here, but to PNG in the stream variant.
        qrCodeFileTypes = Optional.ofNullable(qrCodeFileTypes).orElse(QrCodeFileTypes.DEF); // 不传参使用默认类型
        File file;

        // 创建BitMatrix对象
        BitMatrix bitMatrix = generateBitMatrix(content, width, height);
        // A null matrix means encoding failed and was already logged by generateBitMatrix.
        if (bitMatrix == null) {
            return null;
        }

        try {
            // 生成文件
            file = new File(FILE_PATH, fileName + "." + qrCodeFileTypes.getType());
            // 写入文件
            MatrixToImageWriter.writeToPath(bitMatrix, qrCodeFileTypes.getType(), file.toPath());
        } catch (IOException e) {
            logger.error("【生成二维码失败】{}", e.getMessage());
            return null;
        }
        return file;
    }

    /**
     * @描述: 生成二维码 -> File
     * @方法名: generateQrCodeToFile
     * @参数: [content 内容]
     * @返回值: java.io.File
     */
    public static File generateQrCodeToFile(String content) {
        // The UUID suffix is what makes names unique, because FILE_NAME is fixed per class load.
        return generateQrCodeToFile(content, QrCodeUtils.FILE_NAME + "-" + UUID.randomUUID(), QrCodeFileTypes.PNG, WIDTH, HEIGHT);
    }

    /**
     * @描述: 生成二维码 -> File
     * @方法名: generateQrCodeToFile
     * @参数: [content 内容 fileName 文件名]
     * @返回值: java.io.File
     */
    public static File generateQrCodeToFile(String content, String fileName) {
        return generateQrCodeToFile(content, fileName, QrCodeFileTypes.PNG, WIDTH, HEIGHT);
    }

    /**
     * @描述: 生成二维码 -> OutputStream
     * @方法名: generateQrCodeToStream
     * @参数: [content 内容 fileName 文件名 qrCodeFileTypes 文件类型 width 宽 height 高 outputStream out]
     * @返回值: void
     */
    public static void generateQrCodeToStream(String content, String fileName, QrCodeFileTypes qrCodeFileTypes, int width, int height, OutputStream outputStream) {
        // A null type defaults to PNG.
        qrCodeFileTypes = Optional.ofNullable(qrCodeFileTypes).orElse(QrCodeFileTypes.PNG); // 不传参默认 PNG

        // 创建BitMatrix对象
        BitMatrix bitMatrix = generateBitMatrix(content, width, height);
        if (bitMatrix == null) {
            // On an encoding failure nothing is written to the stream and the caller gets no
            // signal.
            return;
        }

        // 写入文件
        try {
            // The stream is not closed here; the caller owns it.
            MatrixToImageWriter.writeToStream(bitMatrix, qrCodeFileTypes.getType(), outputStream);
        } catch (IOException e) {
            logger.error("【生成二维码失败】{}", e.getMessage());
        }
    }

    /**
     * @描述: 生成二维码 -> OutputStream
     * @方法名: generateQrCodeToStream
     * @参数: [content 内容 fileName 文件名 outputStream out]
     * @返回值: void
     */
    public static void generateQrCodeToStream(String content, String fileName, OutputStream outputStream) {
        generateQrCodeToStream(content, fileName, QrCodeFileTypes.PNG, WIDTH, HEIGHT, outputStream);
    }

    /**
     * @描述: 生成二维码 -> OutputStream
     * @方法名: generateQrCodeToStream
     * @参数: [content 内容 outputStream out]
     * @返回值: void
     */
    public static void generateQrCodeToStream(String content, OutputStream outputStream) {
        generateQrCodeToStream(content, FILE_NAME, outputStream);
    }

    /**
     * @描述: 创建BitMatrix对象
     * @方法名: generateBitMatrix
     * @参数: [content 内容 width 宽 height 高]
     * @返回值: com.google.zxing.common.BitMatrix
     */
    private static BitMatrix generateBitMatrix(String content, int width, int height) {
        try {
            // Catching Exception also covers the IllegalArgumentException ZXing throws for empty
            // content or negative dimensions, so those cases also yield null.
            return new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, encodeHintMap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @描述: 读取二维码
     * @方法名: readQrCode
     * @参数: [file 文件]
     * @返回值: com.google.zxing.Result
     */
    public static Result readQrCode(File file) {
        if(file == null) {
            return null;
        }

        try {
            MultiFormatReader multiFormatReader = new MultiFormatReader();
            // ImageIO.read returns null for an unrecognised image format. The luminance source
            // then fails, which ends in the catch below, as does an image with no QR code.
            BufferedImage bufferedImage = ImageIO.read(file);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(bufferedImage)));

            return multiFormatReader.decode(binaryBitmap, decodeHintMap);
        } catch (Exception e) {
            logger.error("【读取二维码失败】{}", e.getMessage());
            return null;
        }
    }


}
