/*
 * Loads resource files through libGDX file handles rooted by mFileType, returning raw bytes,
 * zlib-inflated bytes, UTF-8 text, JSON or an XML Document. Each loader stacks on the one below:
 * getFileHandle, then getFileInputStream, then readBytes, then decoding and parsing. Read failures
 * are reported through Fun.handleError, not thrown, so callers get null bytes, an empty string or
 * a null Document.
 */
package com.Velnenor.plugins.utils;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * @class 资源加载 解压等操作
 *
 */
public class UtilRes {
	/**
	 * Chooses the root for every path passed to getFileHandle; Internal, Local and External are
	 * the only types it maps.
	 */
	public static Files.FileType mFileType = Files.FileType.Internal;
	private static final JsonReader _mJsonReader = new JsonReader();
	public static final ShaderProgram shaderGray = ShaderRes.getGrayShader();
	public static final ShaderProgram shaderLight = ShaderRes.getlightShader();
	public static final ShaderProgram shaderOutLine = ShaderRes.getOutLineShader();
	/**
	 * Key for decode; it must be assigned before decode is called.
	 */
	public static byte[] KeyArr;

	/**
	 * @describe 关闭输入流
	 * @param in
	 */
	public static void closeInputStream(InputStream in) {
		// A null stream is ignored and a failing close is reported, not thrown, so this can run
		// inside finally blocks.
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				Fun.handleError(e);
			}
		}
	}

	/**
	 * @describe 解密字节数组
	 * @param datas
	 * @return
	 */
	public static byte[] decode(byte[] datas) {
		byte[] revValue = new byte[datas.length];
		System.arraycopy(datas, 0, revValue, 0, datas.length);
		// Only the first min(key length, data length) bytes are changed, and later bytes keep
		// their copied value; the subtraction wraps within a byte, for example 0 minus 1 gives -1.
		for (int i = 0; i < KeyArr.length && i < datas.length; i++) {
			revValue[i] = (byte) (datas[i] - KeyArr[i]);
		}
		return revValue;
	}

	/**
	 * @describe 获取文件句柄
	 * @param path
	 * @return
	 */
	public static FileHandle getFileHandle(String path) {
		FileHandle revValue = null;
		if (mFileType == Files.FileType.Internal) {
			revValue = Gdx.files.internal(path);
		} else if (mFileType == Files.FileType.Local) {
			revValue = Gdx.files.local(path);
		} else if (mFileType == Files.FileType.External) {
			revValue = Gdx.files.external(path);
		}
		return revValue;
	}

	/**
	 * @describe 获取文件输入流
	 * @param path
	 * @return
	 */
	private static InputStream getFileInputStream(String path) {
		InputStream revValue = null;
		FileHandle fileHandle = getFileHandle(path);
		// A missing file gives null rather than an exception, and the loaders turn that into a
		// null result.
		if (fileHandle.exists()) {
			revValue = fileHandle.read();
		}
		return revValue;
	}

	/**
	 * @describe 解析xml文本内容 失败时返回null
	 * @param content
	 * @return
	 */
	private static Document getXMLObj(String content) {
		Document document = null;
		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
		// 禁止加载外部实体
		try {
			dbfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ex) {
			// 解析器不支持该特性时沿用默认设置
		}
		try {
			DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
			// Any parse failure, including empty content from a missing file, is swallowed and
			// leaves document null.
			document = docBuilder.parse(new InputSource(new StringReader(content)));
		} catch (Exception ex) {
		}
		return document;
	}

	/**
	 * @describe 加载二进制文件
	 * @param path
	 * @return
	 */
	public static byte[] loadByteFile(String path) {
		InputStream in = null;
		byte[] revValue = null;
		try {
			in = getFileInputStream(path);
			if (in == null) {
				return null;
			}
			// readBytes also returns null for an empty file, so null here means missing, empty or
			// unreadable.
			revValue = readBytes(in);
		} catch (Exception e) {
			Fun.handleError(e);
		} finally {
			closeInputStream(in);
		}
		return revValue;
	}

	/**
	 * @describe 加载外源jsonzip文件
	 * @param path
	 * @return
	 */
	public static JsonValue loadJsonByteFile(String path) {
		String revValue = loadZipTextFile(path);
		return _mJsonReader.parse(revValue);
	}

	/**
	 * @describe 加载json文件
	 * @param path
	 * @return
	 */
	public static JsonValue loadJsonFile(String path) {
		String revValue = loadTextFile(path);
		return _mJsonReader.parse(revValue);
	}

	/**
	 * @describe 加载json文本文件
	 * @param path
	 * @return
	 */
	public static String loadTextFile(String path) {
		byte[] fileDatas = loadByteFile(path);
		String revValue = "";
		// Missing or empty files give an empty string, never null.
		if (fileDatas == null) {
			return revValue;
		}
		try {
			revValue = new String(fileDatas, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return revValue;
	}

	/**
	 * @describe 加载外源xml文件
	 * @param path
	 * @return
	 */
	public static Document loadXmlByteFile(String path) {
		String txt = loadZipTextFile(path);
		return getXMLObj(txt);
	}

	/**
	 * @describe 加载xml文件内容
	 * @param path
	 * @return
	 */
	public static Document loadXmlFile(String path) {
		String txt = loadTextFile(path);
		return getXMLObj(txt);
	}

	/**
	 * @describe 加载外源zip文件
	 * @param path
	 * @return
	 */
	public static byte[] loadZipFile(String path) {
		InputStream in = null;
		InflaterInputStream zin = null;
		byte[] body = null;
		try {
			in = getFileInputStream(path);
			if (in == null) {
				return null;
			}
			// The data must be a zlib deflate stream, not a zip archive with entries.
			zin = new InflaterInputStream(in);
			body = readBytes(zin);
		} catch (Exception e) {
			Fun.handleError(e);
		} finally {
			closeInputStream(in);
			closeInputStream(zin);
		}
		return body;
	}

	/**
	 * @describe 加载外源zip文件文件内容
	 * @param path
	 * @return
	 */
	public static String loadZipTextFile(String path) {
		byte[] fileDatas = loadZipFile(path);
		String revValue = "";
		if (fileDatas == null) {
			return revValue;
		}
		try {
			revValue = new String(fileDatas, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return revValue;
	}

	/**
	 * @describe 解析json数据
	 * @param json
	 * @return
	 */
	public static JsonValue parseJson(String json) {
		return _mJsonReader.parse(json);
	}

	/**
	 * 从输入流中读出字节数组
	 */
	public static byte[] readBytes(InputStream input) {
		try {
			byte[] buffer = new byte[4096];
			int total = 0;
			while (true) {
				// Reads into the free tail of the buffer; once the buffer is full the requested
				// length is zero, so read returns 0 and the branch below grows the buffer.
				int count = input.read(buffer, total, buffer.length - total);
				if (count == -1) {
					byte[] result;
					// An empty stream yields null, not a zero-length array.
					if (total <= 0) {
						result = null;
					} else {
						result = new byte[total];
						System.arraycopy(buffer, 0, result, 0, total);
					}
					return result;
				}
				if (count == 0) {
					// For a 5000-byte stream the buffer fills at 4096, grows to 8192, takes the
					// last 904 bytes, and the copy returns 5000 bytes.
					byte[] temp = new byte[buffer.length + 4096];
					System.arraycopy(buffer, 0, temp, 0, buffer.length);
					buffer = temp;
					continue;
				}
				total += count;
			}
		} catch (IOException ex) {
			// I/O errors leave as the unchecked SerializationException, which the loaders catch
			// and report.
			throw new SerializationException(ex);
		}
	}
}
