/*
 * Renders a FreeMarker HTML template with a data map into a string, then lays that markup out with
 * ITextRenderer to produce a PDF, either as a byte array or written to a file path. Each public
 * getPdf overload first calls freeMarkerRender and then passes the rendered text to the matching
 * createPdf. The byte-array overload swallows PDF errors and returns null, while the file overload
 * prints and rethrows them. The two createPdf variants also differ in font handling: only the
 * byte-array one skips font registration when no font path is given.
 */
package run.wj.commons.utils;

import com.lowagie.text.DocumentException;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * @描述: PDF 工具类
 */

public class PDFUtil {

    /**
     * Demo entry point that fills a two-key map and writes a PDF using fixed local paths for the
     * font, the template directory and the output file, so those files must exist for it to run.
     */
    public static void main(String[] args) throws IOException, DocumentException {
        // 待填充到 html 的数据
        Map<String, Object> data = new HashMap<>();
        data.put("name", "张三");
        data.put("fileUrl", "https://files.example/public/sample.jpg");

        // 字体路径
        String fontPath = "E:\\PingFang Regular_1.ttf";
        // 导出 pdf 路径
        String outPdfPath = "E:\\HelloWorld.pdf";
        // html 模板路径
        String htmlTmpPath = "E:\\";
        // html 模板名称
        String htmlTmpName = "template_freemarker_fs.html";

        // Calls the five-argument overload, so font, layout and write failures leave main as
        // checked exceptions.
        PDFUtil.getPdf(data, htmlTmpPath, htmlTmpName, fontPath, outPdfPath);
    }

    /**
     * @描述: 根据模板生成 pdf
     * @方法名: getPdf
     * @参数: [htmlTmpData, htmlTmpPath, htmlTmpName, fontPath]
     * @返回值: byte[]
     */
    public static byte[] getPdf(Map<String, Object> htmlTmpData, String htmlTmpPath, String htmlTmpName, String fontPath) {
        // html 模板填充数据
        String content = PDFUtil.freeMarkerRender(htmlTmpData, htmlTmpPath, htmlTmpName);

        // Template errors are handled inside freeMarkerRender and never reach this catch; only
        // font loading, layout and PDF writing failures do.
        try {
            return PDFUtil.createPdf(fontPath, content);
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            // Callers receive null instead of an exception and must null-check the returned bytes.
            return null;
        }
    }

    /**
     * @描述: 根据模板生成 pdf
     * @方法名: getPdf
     * @参数: [htmlTmpData, htmlTmpPath, htmlTmpName, fontPath, dest]
     * @返回值: void
     */
    public static void getPdf(Map<String, Object> htmlTmpData, String htmlTmpPath, String htmlTmpName, String fontPath, String dest) throws IOException, DocumentException {
        // html 模板 填充数据
        String content = PDFUtil.freeMarkerRender(htmlTmpData, htmlTmpPath, htmlTmpName);

        try {
            PDFUtil.createPdf(fontPath, content, dest);
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            // The same exception is rethrown after its stack trace is printed, so callers handle
            // it through the declared throws clause.
            throw e;
        }
    }

    /**
     * @描述: 填充数据
     * @方法名: freeMarkerRender
     * @参数: [data  htmlTmpPath  htmlTmpName]
     * @返回值: java.lang.String
     */
    private static String freeMarkerRender(Map<String, Object> data, String htmlTmpPath, String htmlTmpName) {

        // The StringWriter buffers the whole merged page in memory, and its text becomes the
        // method's result.
        Writer out = new StringWriter();
        try {
            // 1.创建配置类
            Configuration freemarkerCfg = new Configuration();
            // This UTF-8 default, together with the per-template encoding set below, makes
            // non-ASCII template text read correctly.
            freemarkerCfg.setDefaultEncoding("UTF-8");

            // 2.设置模板所在的目录
            freemarkerCfg.setDirectoryForTemplateLoading(new File(htmlTmpPath));

            // 3.加载模板
            Template mainTemplate = freemarkerCfg.getTemplate(htmlTmpName);

            // 4.设置模板参数的编码
            mainTemplate.setEncoding("UTF-8");

            // 5.将模板和数据模型合并生成文件content
            mainTemplate.process(data, out);
            // The returned string is captured here; the finally block still closes the writer
            // afterwards, and closing a StringWriter does not change text already taken.
            out.flush();
            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when configuration, template loading or processing threw, for example a
        // missing directory or template name, and then the content is null.
        return null;
    }

    /**
     * 加入字体 生成pdf
     *
     * @param content  模板内容
     * @param fontPath 字体路径
     */
    private static void createPdf(String fontPath, String content, String dest) throws IOException, DocumentException {
        // 1.获取html 字符串文件
        ITextRenderer render = new ITextRenderer();

        // 2.增加中文显示功能 font resolver,解析器
        ITextFontResolver fontResolver = render.getFontResolver();
        // Registers the font with Identity-H encoding and the embedded flag false; unlike the
        // byte-array variant, there is no emptiness check here, so fontPath must name a readable
        // font file.
        fontResolver.addFont(fontPath, "Identity-H", false);

        // 3.将模板和资源渲染
        render.setDocumentFromString(content);
        // Layout has to come after setDocumentFromString and before createPDF, because the
        // renderer paginates the parsed document before it writes anything.
        render.layout();
        // 3.输出文件地址
        render.createPDF(new FileOutputStream(dest));
    }

    /**
     * 加入字体 生成pdf
     *
     * @param content  模板内容
     * @param fontPath 字体路径
     */
    private static byte[] createPdf(String fontPath, String content) throws IOException, DocumentException {
        // 1.获取html 字符串文件
        ITextRenderer render = new ITextRenderer();

        // 2.增加中文显示功能 font resolver,解析器
        ITextFontResolver fontResolver = render.getFontResolver();
        // A blank font path skips registration, and the page then renders with only the renderer's
        // default fonts.
        if (!ObjectUtils.isEmpty(fontPath)) {
            fontResolver.addFont(fontPath, "Identity-H", false);
        }

        // 3.将模板和资源渲染
        render.setDocumentFromString(content);
        render.layout();
        // 4.输出文件的地址
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The true argument finishes the document, so the buffer holds a complete PDF by the time
        // toByteArray copies it.
        render.createPDF(byteArrayOutputStream, true);

        return byteArrayOutputStream.toByteArray();
    }

}
