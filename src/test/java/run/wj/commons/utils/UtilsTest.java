/*
 * Tests several utilities: QR code files written and decoded, PDF rendering from a FreeMarker
 * template, Gson and Java serialization round trips, MD5 hex digests, file download and inline
 * responses, request-mapping paths read from Spring annotations, and the device info map.
 */
package run.wj.commons.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

class UtilsTest {

    @Test
    void qrCodeWrittenAndReadBack() {
        // The two-argument form writes a .png file under the given name.
        File file = QrCodeUtils.generateQrCodeToFile("https://wj.run/短链", "qr-test-" + System.nanoTime());
        assertTrue(file.getName().endsWith(".png"));
        assertEquals("https://wj.run/短链", QrCodeUtils.readQrCode(file).getText());
        file.delete();

        // 不传类型时用默认类型
        File def = QrCodeUtils.generateQrCodeToFile("def", "qr-def-" + System.nanoTime(), null, 200, 200);
        assertEquals("def", QrCodeUtils.readQrCode(def).getText());
        def.delete();

        // 默认文件名：每次生成各自的文件
        File first = QrCodeUtils.generateQrCodeToFile("first");
        File second = QrCodeUtils.generateQrCodeToFile("second");
        // Two calls with default names create separate files.
        assertNotEquals(first, second);
        assertEquals("first", QrCodeUtils.readQrCode(first).getText());
        first.delete();
        second.delete();
    }

    @Test
    void pdfFromFreeMarkerTemplate() throws Exception {
        // The template folder is found from the classpath resource's parent, so FreeMarker loads
        // template.html from there.
        String dir = new File(getClass().getResource("/pdf/template.html").toURI()).getParent();
        byte[] pdf = PDFUtil.getPdf(Collections.singletonMap("name", "wj"), dir, "template.html", null);
        assertNotNull(pdf);
        // The first five bytes, read as ISO-8859-1, must be the "%PDF-" header.
        assertTrue(new String(pdf, 0, 5, StandardCharsets.ISO_8859_1).startsWith("%PDF-"));

        // 写文件时字体不存在：抛出异常，不写文件
        File dest = new File(dir, "font-missing.pdf");
        // With a font path that does not exist, getPdf throws IOException and leaves no output
        // file.
        assertThrows(IOException.class, () -> PDFUtil.getPdf(Collections.singletonMap("name", "wj"), dir, "template.html", dir + "/no-such-font.ttf", dest.getPath()));
        assertFalse(dest.exists());
    }

    @Test
    void serializeRoundTrips() {
        List<String> data = new ArrayList<>();
        data.add("a");
        data.add("b");
        assertEquals("[\"a\",\"b\"]", SerializeUtil.gsonToString(data));
        // The JSON array reads back into a List equal to the original.
        assertEquals(data, SerializeUtil.gsonToObject(SerializeUtil.gsonToString(data), List.class));
        assertEquals(data, SerializeUtil.javaToObject(SerializeUtil.javaToString(data)));
    }

    @Test
    void md5() {
        // The parts are joined before hashing, so "a","bc" gives the same digest as "abc"; a blank
        // string or no argument gives "".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.toMd5("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.toMd5("a", "bc"));
        assertEquals("", Md5Utils.toMd5(" "));
        assertEquals("", Md5Utils.toMd5());
    }

    @Test
    void fileResponses() {
        byte[] body = "pdf".getBytes(StandardCharsets.UTF_8);
        HttpHeaders download = ResponseUtil.fileDownload(new ByteArrayInputStream(body), "报告.pdf").getHeaders();
        // The header carries the file name's UTF-8 bytes read as ISO-8859-1.
        String isoName = new String("报告.pdf".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        assertEquals("attachment;filename=" + isoName, download.getFirst("Content-Disposition"));
        // The length is the 3 bytes read from the stream, and the content type follows the file
        // extension.
        assertEquals("3", download.getFirst("Content-Length"));
        assertEquals("application/pdf", download.getFirst("Content-Type"));

        ResponseEntity<byte[]> inline = ResponseUtil.fileInline(body, "a.png");
        assertEquals("inline;filename=a.png", inline.getHeaders().getFirst("Content-Disposition"));
        assertEquals("image/png", inline.getHeaders().getFirst("Content-Type"));
        assertArrayEquals(body, inline.getBody());
        // A null stream gives a null response instead of an empty file.
        assertNull(ResponseUtil.fileDownload((java.io.InputStream) null, "a.png"));
    }

    @RequestMapping("/users")
    static class UserController {
        @GetMapping("/list")
        public void list() {
        }

        @PostMapping
        public void add() {
        }
    }

    @Test
    void requestMappingPaths() throws Exception {
        Method list = UserController.class.getMethod("list");
        // The class path /users joins the method path /list; a @PostMapping without a path yields
        // just /users.
        assertEquals("/users/list", RequestUriUtil.getMethodMappingValue(list));
        assertEquals("Get", RequestUriUtil.getMethodMappingType(list));
        Method add = UserController.class.getMethod("add");
        assertEquals("/users", RequestUriUtil.getMethodMappingValue(add));
        assertEquals("Post", RequestUriUtil.getMethodMappingType(add));
        // A method with no mapping annotation gives an empty string.
        assertEquals("", RequestUriUtil.getMethodMappingValue(Object.class.getMethod("toString")));
    }

    @Test
    void deviceInfo() {
        Map<String, String> info = MonitorUtils.getDeviceInfo();
        assertEquals(System.getProperty("os.name"), info.get("osName"));
        assertEquals(System.getProperty("os.version"), info.get("osVersion"));
        assertEquals(System.getProperty("os.arch"), info.get("osArch"));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), info.get("availableProcessors"));
        assertTrue(Long.parseLong(info.get("totalMemory")) >= Long.parseLong(info.get("freeMemory")));
        // These six keys make up the whole map.
        assertEquals(6, info.size());
    }
}
