/*
 * Builds a multipart HTTP entity for upload. Each params entry becomes a text part, and type
 * chooses the binary field name: img for 1, comment_pic for 2. Any other type sends no file.
 */
package cn.egame.terminal.usersdk.account;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;

public class UploadBody {

	private HashMap params = new HashMap();
	private byte data[];
	private String fileName;
	private int type;

	public UploadBody(HashMap params, byte[] data, String fileName, int type) {
		this.params = params;
		this.data = data;
		this.fileName = fileName;
		this.type = type;
	}

	public HttpEntity toEntity() {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		try {
			// Keys and values are cast to String, so the map must hold only strings.
			for (Map.Entry entry : (Set<Map.Entry>)params.entrySet()) {
				builder.addPart((String) entry.getKey(),
						new StringBody((String) entry.getValue()));
			}
		} catch (UnsupportedEncodingException e) {
		}

		switch (type) {
		case 1:
			builder.addBinaryBody("img", data, ContentType.create("image/" + getExtension(fileName)),
					fileName);
			break;

		case 2:
			builder.addBinaryBody("comment_pic", data,
					ContentType.create("image/" + getExtension(fileName)), fileName);
			break;
		default:
			break;
		}
		return builder.build();
	}

	public String getExtension(String uri) {
		String extension = null;
		if (uri != null) {
			// The extension is the text after the last dot, lower-cased; a name with no dot yields
			// the whole name. For example, photo.JPG gives jpeg, and so the content type
			// image/jpeg.
			extension = uri.substring(uri.lastIndexOf(".") + 1).toLowerCase(Locale.getDefault());
			// jpg 按 image/jpeg 类型上传
			if (extension.equals("jpg")) {
				extension = "jpeg";
			}
		}
		return extension;
	}
}
