package run.wj.commons.utils;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * @描述: 序列化
 */
public class SerializeUtil {

    // Gson 序列化
    private static final Gson gson = new Gson();

    private static final Base64.Decoder decoder = Base64.getDecoder();
    private static final Base64.Encoder encoder = Base64.getEncoder();

    /**
     * @描述: Object -> Gson String
     * @方法名: gsonToString
     * @参数: [data]
     * @返回值: java.lang.String
     */
    public static String gsonToString(Object data) {
        return gson.toJson(data);
    }

    /**
     * @描述: Gson String -> Object
     * @方法名: gsonToObject
     * @参数: [data, cla]
     * @返回值: T
     */
    public static <T> T gsonToObject(String data, Class<T> cla) {
        return gson.fromJson(data, cla);
    }

    /**
     * @描述: Java 序列化 -> Base64
     * @方法名: javaToString
     * @参数: [data]
     * @返回值: java.lang.String
     */
    public static String javaToString(Object data) {
        try (ByteArrayOutputStream os = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(os);) {
            out.writeObject(data);
            return encoder.encodeToString(os.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @描述: Base64 -> Java 反序列化
     * @方法名: javaToObject
     * @参数: [data]
     * @返回值: T
     */
    public static <T> T javaToObject(String data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(decoder.decode(data)));) {
            return (T) in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
