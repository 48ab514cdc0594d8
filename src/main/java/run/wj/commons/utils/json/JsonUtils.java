package run.wj.commons.utils.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * @描述: JSON 工具类（Jackson）
 */
public class JsonUtils {

    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * @描述: Object -> JSON String
     * @方法名: tojSON
     * @参数: [data]
     * @返回值: java.lang.String
     */
    public static String tojSON(Object data) {
        try {
            return mapper.writeValueAsString(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @描述: JSON String -> Object
     * @方法名: toObj
     * @参数: [json, type]
     * @返回值: T
     */
    public static <T> T toObj(String json, TypeReference<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
