/*
 * String constants shared across the code: date format patterns and the name of the token header.
 */
package run.wj.commons.constant;

public interface KeyUtils {

	public interface date {
		String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm";
		String yyyyMMdd = "yyyy-MM-dd";

	}

	public interface header {
		String token = "token";
	}

}
