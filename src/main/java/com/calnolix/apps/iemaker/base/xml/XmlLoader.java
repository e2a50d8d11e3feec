/*
 * Reads a courseware XML file on a background thread and reports to a callback. load stores the
 * path and listener and starts an AsyncTask. The task runs a SAX parse with CoursewareParser,
 * stores the resulting notes and audio entries, and calls onLoaded on the main thread with the
 * success flag. The getters return the stored lists, which stay null until a parse succeeds.
 */
package com.calnolix.apps.iemaker.base.xml;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.calnolix.apps.iemaker.base.data.AudioEntry;
import com.calnolix.apps.iemaker.base.data.NoteData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlLoader
{
	private Context context = null;
	private String path = null;
	private ArrayList<AudioEntry> secondaryItems = null;
	private ArrayList<NoteData> primaryItems = null;
	private LoadCallback listener = null;

	public XmlLoader(Context context, Handler handler)
	{
		this.context = context;
	}

	/**
	 * doInBackground parses off the main thread. onPostExecute runs on the main thread, so the
	 * callback may touch the UI.
	 */
	private class LoadTask extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(Void... params)
		{
			return parseFile(path);
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			if (listener != null)
			{
				listener.onLoaded(XmlLoader.this, path, result);
			}
		}
	}

	/**
	 * Returns false for a missing path, a path that is not a regular file, or any parse error. On
	 * success it stores both result lists before the parser is recycled and cleared.
	 */
	private boolean parseFile(String filename)
	{
		File file = new File(filename);
		FileInputStream fs = null;

		if (file.exists() && file.isFile())
		{
			try
			{
				fs = new FileInputStream(file);
			}
			catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
				return false;
			}
		}
		else
		{
			return false;
		}

		SAXParserFactory spf = SAXParserFactory.newInstance();
		CoursewareParser parseHandler = null;

		try
		{
			// 解析输入流
			SAXParser saxParser = spf.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			// 禁用外部实体
			try
			{
				// External entities are disabled before parsing. If the reader does not support
				// these features, the error is logged and parsing goes on.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e2)
			{
				e2.printStackTrace();
			}
			parseHandler = new CoursewareParser();
			parseHandler.setContext(context);
			xmlReader.setContentHandler(parseHandler);

			InputSource is = new InputSource(fs);
			xmlReader.parse(is);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				// fs is non-null here, because every path that leaves it null has already
				// returned.
				fs.close();
			}
			catch (Exception e3)
			{
				e3.printStackTrace();
			}
		}

		// 核心数据更新
		parseHandler.collectNotes();
		parseHandler.collectNotes();
		// The lists are taken before recycle and clear run on the parser.
		primaryItems = parseHandler.getNotes();

		parseHandler.collectAudioEntries();
		secondaryItems = parseHandler.getAudioEntries();

		parseHandler.recycle();
		parseHandler.clear();

		return true;
	}

	public interface LoadCallback
	{
		public void onLoaded(XmlLoader loader, String path, boolean success);
	}

	/**
	 * Null until a load has succeeded.
	 */
	public ArrayList<NoteData> getPrimaryItems()
	{
		return primaryItems;
	}

	public ArrayList<AudioEntry> getSecondaryItems()
	{
		return secondaryItems;
	}

	/**
	 * Overwrites the stored path and listener on every call, so the task reads whichever values
	 * were set last.
	 */
	public void load(String path, LoadCallback listener)
	{
		this.path = path;
		this.listener = listener;
		new LoadTask().execute();
	}
}
