package com.calnolix.apps.iemaker.base.xml;

import android.os.Handler;
import android.os.Looper;

import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Reads a slide course's page_index.xml into PageInfo pages (PageXmlHandler). start reads on a
 * worker thread and answers on the main thread; read answers at once on the caller's thread.
 */
public class CourseIndexReader {

	/** Pages of a course read for playback. */
	public interface CourseIndexCallback {
		void onLoaded(boolean succ, List<PageInfo> list, String message);
	}

	/** Pages of a course read for editing. */
	public interface Callback {
		void onIndexLoaded(boolean success, List<PageInfo> list, String message);
	}

	private final String path;
	private String tag;
	private User user;
	private CourseIndexCallback indexCallback;
	private Callback callback;

	public CourseIndexReader(String path) {
		this.path = path;
	}

	/** Tag of the course the pages belong to (kept with the reader). */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setCallback(CourseIndexCallback callback) {
		this.indexCallback = callback;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void start() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object[] result = parse();
				handler.post(new Runnable() {
					@Override
					public void run() {
						deliver(result);
					}
				});
			}
		}).start();
	}

	public void read() {
		deliver(parse());
	}

	/** {success, pages, message}. */
	@SuppressWarnings("unchecked")
	private void deliver(Object[] result) {
		boolean succ = (Boolean) result[0];
		List<PageInfo> pages = (List<PageInfo>) result[1];
		if (indexCallback != null) {
			indexCallback.onLoaded(succ, pages, (String) result[2]);
		}
		if (callback != null) {
			callback.onIndexLoaded(succ, pages, (String) result[2]);
		}
	}

	private Object[] parse() {
		File file = new File(path);
		if (!file.isFile()) {
			return new Object[]{false, null, "no index: " + path};
		}
		try (InputStream in = new FileInputStream(file)) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			PageXmlHandler handler = new PageXmlHandler();
			handler.setUser(user);
			reader.setContentHandler(handler);
			reader.parse(new InputSource(in));
			return new Object[]{true, handler.getPages(), handler.getVersion()};
		} catch (Exception e) {
			e.printStackTrace();
			return new Object[]{false, null, String.valueOf(e.getMessage())};
		}
	}
}
