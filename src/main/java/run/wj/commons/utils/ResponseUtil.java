/*
 * Builds Spring ResponseEntity objects that carry a file's bytes with Content-Disposition,
 * Content-Length and Content-Type headers. The InputStream overloads read the whole stream into
 * memory, close it, and hand the bytes to the byte-array overloads. The attachment and inline
 * variants differ only in the disposition type, which makes a browser either download or display
 * the file.
 */
package run.wj.commons.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.MediaTypeFactory;
import org.springframework.http.ResponseEntity;

/**
 * @描述: 响应体工具类
 */

public class ResponseUtil {

    /**
     * 文件下载
     */
    public static ResponseEntity<byte[]> fileDownload(InputStream in, String fileFullName) {
        // When ObjectUtils.isEmpty rejects the stream, the result is null rather than an error
        // response, so callers must handle a null entity.
        if (ObjectUtils.isEmpty(in)) {
            return null;
        }

        byte[] bytes;
        // Try-with-resources closes the caller's stream whether the read succeeds or fails.
        try (InputStream inputStream = in) {
            bytes = IOUtils.toByteArray(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure becomes a 500 response with no body and no headers.
            return new ResponseEntity<byte[]>(HttpStatus.INTERNAL_SERVER_ERROR);
        }

        return fileDownload(bytes, fileFullName);
    }

    /**
     * 文件附带写出
     */
    public static ResponseEntity<byte[]> fileInline(InputStream in, String fileFullName) {
        if (ObjectUtils.isEmpty(in)) {
            return null;
        }

        byte[] bytes;
        try (InputStream inputStream = in) {
            bytes = IOUtils.toByteArray(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return new ResponseEntity<byte[]>(HttpStatus.INTERNAL_SERVER_ERROR);
        }

        return fileInline(bytes, fileFullName);
    }

    /**
     * 文件下载
     */
    public static ResponseEntity<byte[]> fileDownload(byte[] body, String fileFullName) {
        try {
            // Reinterpreting the UTF-8 bytes as ISO-8859-1 gives one char per byte, so the header
            // carries the raw UTF-8 bytes; a name of two Chinese characters plus .pdf becomes 6 +
            // 4 = 10 chars.
            fileFullName = new String(fileFullName.getBytes("utf-8"), "iso8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Disposition", "attachment;filename=" + fileFullName);
        // The length is the byte count of the body, not of the name, and body must be non-null for
        // this line to run.
        headers.add("Content-Length", "" + body.length);
        // The type comes from the re-encoded name; an ASCII extension passes through the
        // re-encoding unchanged, so the lookup still matches.
        headers.add("Content-Type", contentType(fileFullName));

        HttpStatus statusCode = HttpStatus.OK;

        return new ResponseEntity<byte[]>(body, headers, statusCode);
    }

    /**
     * 文件附带写出
     */
    public static ResponseEntity<byte[]> fileInline(byte[] body, String fileFullName) {
        try {
            fileFullName = new String(fileFullName.getBytes("utf-8"), "iso8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpHeaders headers = new HttpHeaders();
        // Identical to fileDownload apart from this inline disposition.
        headers.add("Content-Disposition", "inline;filename=" + fileFullName);
        headers.add("Content-Length", "" + body.length);
        headers.add("Content-Type", contentType(fileFullName));

        HttpStatus statusCode = HttpStatus.OK;

        return new ResponseEntity<byte[]>(body, headers, statusCode);
    }

    /**
     * 按文件名取 Content-Type，未知扩展名时为 application/扩展名
     */
    private static String contentType(String fileFullName) {
        // Known extensions map directly, for example report.pdf to application/pdf; an unknown one
        // such as data.xyz falls back to application/xyz, and a name with no extension gives
        // application/.
        return MediaTypeFactory.getMediaType(fileFullName).map(MediaType::toString).orElse("application/" + FilenameUtils.getExtension(fileFullName));
    }

}
