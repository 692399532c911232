/*
 * Gathers header fields, context fields and attachment descriptors for one data package, then
 * either writes that package to a local file or POSTs it to a server servlet and returns the
 * response text. The three collections are the shared state. The setDes* methods fill them, outXML
 * and sendCheckData serialize them in the same layout, and reSet empties them for the next
 * package. The package is an XML document followed by the Base64 content of any file attachments,
 * linked by "F<n>" markers. getCatchInfoText needs a DATA_KEY header set first, and the other
 * query methods send only the certificate id and their arguments.
 */
package org.dralelin.des;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.dralelin.exception.DataPatternException;
import org.dralelin.misc.BASE64Encoder;

/**
 * 提供发送数据的适配器类
 */
public class CheckDataAdapter {
	// 证书号
	private String certId = "88888888889999999999";
	// 服务器的IP地址
	private String serverIp = "192.168.3.100";
	// 服务器的端口
	private String serverPort = "8080";

	// 存储文件XML节点标签，及值
	private Set titles = new HashSet();
	// 存储上下文中包含的XML节点标签，及值
	private Set desContents = new HashSet();
	// 存储二进制文件的的对象，<code>org.dralelin.des.DesBinary</code>
	private List desBinarys = new ArrayList();

	// BASE64编码类
	private BASE64Encoder encoder = new BASE64Encoder();

	/**
	 * 设置文件包头标签名称和内容
	 * 
	 * @param node
	 *            标签名
	 * @param value
	 *            标签值
	 * @throws UnsupportedEncodingException
	 * @throws DataPatternException
	 */
	public void setDesTitle(String node, String value)
			throws UnsupportedEncodingException, DataPatternException {
		// A null value is rejected before encoding because URLEncoder.encode would fail on null;
		// the tag name is checked separately by regularCheck.
		if (value == null) {
			throw new DataPatternException("设置的参数不能为空");
		}
		// 验证节点名称和标签含有非法字符
		if (this.regularCheck(node)) {
			// The value is stored URL-encoded in UTF-8, so characters such as < or & never reach
			// the XML text raw; for example "a b&c" is stored as "a+b%26c".
			KvBean kb = new KvBean(node, this.encode(value));
			// titles is a HashSet, so the order of later iteration and output is not the order of
			// these calls.
			this.getTitles().add(kb);
		} else {
			throw new DataPatternException("第一个参数格式不正确，包含非法字符");
		}
	}

	/**
	 * 添加XML节点标签，及值
	 * 
	 * @param node
	 *            标签名
	 * @param value
	 *            标签值
	 * @throws UnsupportedEncodingException
	 * @throws DataPatternException
	 */
	public void setDesContext(String node, String value)
			throws UnsupportedEncodingException, DataPatternException {
		if (value == null) {
			throw new DataPatternException("设置的参数不能为空");
		}
		// 验证节点名称和标签含有非法字符
		if (this.regularCheck(node)) {
			// Same validation and encoding as setDesTitle; only the target collection differs, and
			// that decides whether the pair lands inside title or context.
			KvBean kb = new KvBean(node, this.encode(value));
			this.getDesContents().add(kb);
		} else {
			throw new DataPatternException("第一个参数格式不正确，包含非法字符");
		}
	}

	/**
	 * 加入附件
	 * 
	 * @param enName
	 *            附件英文名称
	 * @param name
	 *            附件中文名称
	 * @param path
	 *            附件的路径
	 * @param type
	 *            上传方式，取值1、2、3；1表示从文件读取附件内容
	 * @throws IOException
	 * @throws DataPatternException
	 */
	public void setDesBinary(String enName, String name, String path,
			String type) throws IOException, DataPatternException {
		// Only enName and path are also checked for the empty string, so an empty name passes and
		// is written as an empty FILE_NAME.
		if (name == null || path == null || type == null || enName == null) {
			throw new DataPatternException("设置的参数不能为空");
		} else if ("".equals(enName)) {
			throw new DataPatternException("设置的第一个参数不能为空字符");
		} else if ("".equals(path)) {
			throw new DataPatternException("设置的第三个参数不能为空字符");
		} else if (!("1".equals(type) || "2".equals(type) || "3".equals(type))) {
			throw new DataPatternException("附件上传方式错误");
		}
		DesBinary desBinary = new DesBinary();
		desBinary.setPath(path);
		desBinary.setName(this.encode(name));
		desBinary.setEnName(this.encode(enName));
		desBinary.setType(type);
		// The file is not opened here, so a missing or unreadable type-1 file only fails later in
		// outXML or sendCheckData.
		if ("1".equals(type)) {
			File file = new File(path);
			// 文件名没有扩展名时不设置扩展名
			int dotIndex = file.getName().lastIndexOf(".");
			// The extension keeps its dot and is taken after the last dot, so "report.tar.gz"
			// yields ".gz". A name without a dot leaves the extension null, which is later written
			// as an empty FILE_EXTENSION.
			if (dotIndex >= 0) {
				desBinary.setExtension(file.getName().substring(dotIndex));
			}
		}
		// desBinarys is a List, so attachments keep insertion order, and both output passes depend
		// on that order to number them consistently.
		this.getDesBinarys().add(desBinary);
	}

	/**
	 * 设置服务器地址，默认为192.168.3.100
	 * 
	 * @param serverIp
	 */
	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	/**
	 * 设置端口，默认为8080
	 * 
	 * @param serverPort
	 */
	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	/**
	 * 设置证书号，默认为88888888889999999999
	 * 
	 * @param certId
	 */
	public void setCertId(String certId) {
		this.certId = certId;
	}

	/**
	 * 将成组的数据转换成XML文件
	 * 
	 * @param fileName
	 *            生成的xml文件，可以为 c:\des\aaa.xml
	 * @throws IOException
	 */
	public void outXML(String fileName) throws IOException {
		FileOutputStream out = null;
		try {
			// The file is created or truncated before any content is built, so an exception part
			// way through leaves a partial file behind.
			out = new FileOutputStream(new File(fileName));
			// 创建缓冲区
			StringBuffer buf = new StringBuffer();
			buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			buf.append("<des>");
			buf.append("<title>");
			// 输出包中包头标签
			Iterator titles = this.getTitles().iterator();
			while (titles.hasNext()) {
				KvBean title = (KvBean) titles.next();
				buf.append("<").append(title.getKey()).append(">").append(
						title.getValue()).append("</").append(title.getKey())
						.append(">");
			}
			buf.append("</title>");
			buf.append("<context>");
			// 文件上下文内容
			Iterator contents = this.getDesContents().iterator();
			while (contents.hasNext()) {
				KvBean content = (KvBean) contents.next();
				buf.append("<").append(content.getKey()).append(">").append(
						content.getValue()).append("</").append(
						content.getKey()).append(">");
			}
			buf.append("</context>");
			buf.append("<fileContext>");
			// 写输出流
			out.write(buf.toString().getBytes());
			// 输出文件内容
			// 第一次循环输出附件描述，第二次输出附件文件内容
			int index = 1;
			// In the first pass index counts every attachment, whatever its type, so markers
			// follow list position. For [type 2, type 1, type 1] the type-1 entries get
			// placeholders F2 and F3.
			ListIterator binarys = this.getDesBinarys().listIterator();
			while (binarys.hasNext()) {
				StringBuffer binaryBuf = new StringBuffer();
				DesBinary desBinary = (DesBinary) binarys.next();
				binaryBuf.append("<SOURCE>");
				binaryBuf.append("<FILE_NAME>").append(desBinary.getName())
						.append("</FILE_NAME>");
				binaryBuf.append("<FILE_EN_NAME>").append(
						desBinary.getEnName()).append("</FILE_EN_NAME>");
				binaryBuf.append("<FILE_TYPE>").append(desBinary.getType())
						.append("</FILE_TYPE>");
				binaryBuf.append("<FILE_EXTENSION>").append(
						(desBinary.getExtension() == null) ? "" : desBinary
								.getExtension()).append("</FILE_EXTENSION>");
				binaryBuf.append("<BINARY_CONTENT>");
				if ("2".equals(desBinary.getType())) {
					binaryBuf.append(encode(desBinary.getPath()));
				} else if ("1".equals(desBinary.getType())) {
					binaryBuf.append("F").append(index);
				} else if ("3".equals(desBinary.getType())) {
					binaryBuf.append(this.encode(desBinary.getPath()));
				}
				index++;
				binaryBuf.append("</BINARY_CONTENT></SOURCE>");
				out.write(binaryBuf.toString().getBytes());
			}
			out.write("</fileContext></des>".getBytes());

			// The second pass restarts at 1 and increments for every entry as the first pass did,
			// so each "F<n>=" written after </des> matches its placeholder.
			index = 1;
			ListIterator binarysContent = this.getDesBinarys().listIterator();
			while (binarysContent.hasNext()) {
				DesBinary desBinary = (DesBinary) binarysContent.next();
				if ("1".equals(desBinary.getType())) {
					InputStream inStream = null;
					ByteArrayOutputStream baos = null;
					try {
						File file = new File(desBinary.getPath());
						inStream = new FileInputStream(file);
						baos = new ByteArrayOutputStream();
						int tempbyte = 0;
						// 每次输入2800字节
						byte[] bufferOut = new byte[2800];
						StringBuffer bufTitle = new StringBuffer();
						// Each type-1 file is appended as "F<n>=" followed by its Base64 text and
						// ended by a comma, outside the XML element.
						out.write(bufTitle.append("F").append(index)
								.append("=").toString().getBytes());
						// The file is encoded chunk by chunk, and baos is reset after each chunk
						// so memory stays bounded by one buffer instead of the whole file.
						while ((tempbyte = inStream.read(bufferOut)) != -1) {
							baos.write(bufferOut, 0, tempbyte);
							String str = encoder.encode(baos.toByteArray());
							out.write(str.getBytes());
							baos.reset();
						}
						out.write(",".getBytes());
					} finally {
						try {
							if (inStream != null) {
								inStream.close();
								inStream = null;
							}
							if (baos != null) {
								baos.close();
								baos = null;
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				index++;
			}
			out.flush();
		} finally {
			try {
				if (out != null) {
					out.close();
					out = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将成组的数据传送个指定的中心
	 * 
	 * @throws IOException
	 */
	public String sendCheckData() throws IOException {
		// The target URL is built from serverIp and serverPort, so setServerIp and setServerPort
		// must be called before this if the defaults are not wanted.
		return this.sentPost(new StringBuffer("http://").append(this.serverIp)
				.append(":").append(this.serverPort).append(
						"/des/servlet/DataExchangeServlet").toString());
	}

	/**
	 * 上传文件数据
	 * 
	 * @param urlAddress
	 *            上传的地址，形如:http://192.168.1.100:8080/des/servlet/DataExchangeServlet
	 * @return 返回服务器响应状态
	 * @throws IOException
	 */
	private String sentPost(String urlAddress) throws IOException {
		// 响应的字符串
		StringBuffer responseStr = new StringBuffer();
		// Builds the same payload as outXML but streams it into the request body, then reads the
		// whole response as text.
		HttpURLConnection urlConnection = null;
		InputStream is = null;
		BufferedReader br = null;
		DataOutputStream out = null;
		try {
			URL url = new URL(urlAddress);
			// 准备连接服务器
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);// 设置允许输出
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Connection", "Keep-Alive");
			// 禁止重定向
			urlConnection.setInstanceFollowRedirects(false);
			// 设置为发送的内容为文本
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("Accept-Charset", "utf-8");
			urlConnection.setRequestProperty("contentType", "utf-8");
			// Headers must be set before connect; after that the request can no longer be changed.
			urlConnection.connect();
			out = new DataOutputStream(urlConnection.getOutputStream());
			// 创建缓冲区
			StringBuffer buf = new StringBuffer();
			buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			buf.append("<des>");
			buf.append("<title>");
			// 输出包中包头标签
			Iterator titles = this.getTitles().iterator();
			while (titles.hasNext()) {
				KvBean title = (KvBean) titles.next();
				buf.append("<").append(title.getKey()).append(">").append(
						title.getValue()).append("</").append(title.getKey())
						.append(">");
			}
			buf.append("</title>");
			buf.append("<context>");
			// 文件上下文内容
			Iterator contents = this.getDesContents().iterator();
			while (contents.hasNext()) {
				KvBean content = (KvBean) contents.next();
				buf.append("<").append(content.getKey()).append(">").append(
						content.getValue()).append("</").append(
						content.getKey()).append(">");
			}
			buf.append("</context>");
			buf.append("<fileContext>");
			// 写输出流
			out.write(buf.toString().getBytes());
			// 输出文件内容
			// 第一次循环输出附件描述，第二次输出附件文件内容
			int index = 1;
			ListIterator binarys = this.getDesBinarys().listIterator();
			while (binarys.hasNext()) {
				StringBuffer binaryBuf = new StringBuffer();
				DesBinary desBinary = (DesBinary) binarys.next();
				binaryBuf.append("<SOURCE>");
				binaryBuf.append("<FILE_NAME>").append(desBinary.getName())
						.append("</FILE_NAME>");
				binaryBuf.append("<FILE_EN_NAME>").append(
						desBinary.getEnName()).append("</FILE_EN_NAME>");
				binaryBuf.append("<FILE_TYPE>").append(desBinary.getType())
						.append("</FILE_TYPE>");
				binaryBuf.append("<FILE_EXTENSION>").append(
						(desBinary.getExtension() == null) ? "" : desBinary
								.getExtension()).append("</FILE_EXTENSION>");
				binaryBuf.append("<BINARY_CONTENT>");
				if ("2".equals(desBinary.getType())) {
					binaryBuf.append(this.encode(desBinary.getPath()));
				} else if ("1".equals(desBinary.getType())) {
					binaryBuf.append("F").append(index);
				} else if ("3".equals(desBinary.getType())) {
					binaryBuf.append(this.encode(desBinary.getPath()));
				}
				index++;
				binaryBuf.append("</BINARY_CONTENT></SOURCE>");
				out.write(binaryBuf.toString().getBytes());
			}
			out.write("</fileContext></des>".getBytes());

			// The second pass restarts index at 1 so the "F<n>=" prefixes match the placeholders
			// sent inside BINARY_CONTENT.
			index = 1;
			ListIterator binarysContent = this.getDesBinarys().listIterator();
			while (binarysContent.hasNext()) {
				DesBinary desBinary = (DesBinary) binarysContent.next();
				if ("1".equals(desBinary.getType())) {
					InputStream inStream = null;
					ByteArrayOutputStream baos = null;
					byte[] bufferOut = null;
					try {
						File file = new File(desBinary.getPath());
						inStream = new FileInputStream(file);
						baos = new ByteArrayOutputStream();
						int tempbyte = 0;
						// 每次输入2000字节
						bufferOut = new byte[2000];
						StringBuffer bufTitle = new StringBuffer();
						out.write(bufTitle.append("F").append(index)
								.append("=").toString().getBytes());
						// This path uses 2000-byte chunks and flushes after each encoded chunk,
						// pushing data to the connection as it is produced.
						while ((tempbyte = inStream.read(bufferOut)) != -1) {
							baos.write(bufferOut, 0, tempbyte);
							String str = this.encoder.encode(baos
									.toByteArray());
							out.write(str.getBytes());
							out.flush();
							baos.reset();
						}
						out.write(",".getBytes());
					} finally {
						try {
							if (inStream != null) {
								inStream.close();
								inStream = null;
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							if (baos != null) {
								baos.close();
								baos = null;
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						bufferOut = null;
					}
				}
				index++;
			}
			out.flush();
			// 获取返回值
			is = urlConnection.getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
			String readLine = null;
			// readLine drops line terminators, so a response of the lines "OK" and "1" comes back
			// as "OK1".
			while ((readLine = br.readLine()) != null) {
				responseStr.append(readLine);
			}
		} finally {
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (br != null) {
					br.close();
					br = null;
				}
				if (is != null) {
					is.close();
					is = null;
				}
				// disconnect releases the connection after the streams are closed, on success or
				// failure.
				urlConnection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return responseStr.toString();
	}

	/**
	 * 查询指定的反馈文件
	 * 
	 * @return 反馈文件内容
	 * @throws IOException
	 */
	public String getCatchInfoText() throws IOException {
		// 响应的字符串
		StringBuffer responseStr = new StringBuffer();
		// 获取数据交换标识
		String dataKey = this.getTitleByName("DATA_KEY");
		// Without a DATA_KEY no request is made and an empty string is returned.
		if (dataKey == null || "".equals(dataKey)) {
			return responseStr.toString();
		}
		HttpURLConnection urlConnection = null;
		InputStream is = null;
		BufferedInputStream br = null;
		DataOutputStream out = null;
		ByteArrayOutputStream baos = null;
		try {
			URL url = new URL(new StringBuffer("http://").append(
					this.serverIp).append(":").append(this.serverPort).append(
					"/des/servlet/CatchInfoServlet").toString());
			// 准备连接服务器
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);// 设置允许输出
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Connection", "Keep-Alive");
			// 禁止重定向
			urlConnection.setInstanceFollowRedirects(false);
			// 设置为发送的内容为文本
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("Accept-Charset", "utf-8");
			urlConnection.setRequestProperty("contentType", "utf-8");
			urlConnection.connect();
			out = new DataOutputStream(urlConnection.getOutputStream());
			// 创建缓冲区
			StringBuffer buf = new StringBuffer();
			// The body is "certId&dataKey" with no parameter names, for example "123&abc" for
			// certificate id 123 and key abc.
			buf.append(this.certId).append("&").append(dataKey);
			out.write(buf.toString().getBytes());
			out.flush();

			// 获取返回值
			is = urlConnection.getInputStream();

			br = new BufferedInputStream(is);
			baos = new ByteArrayOutputStream();
			int length = -1;
			byte[] bufferOut = new byte[1024];
			// The full response is collected as bytes first and decoded once, so multi-byte
			// characters are never split across reads; toString uses the platform default charset.
			while ((length = br.read(bufferOut)) != -1) {
				baos.write(bufferOut, 0, length);
			}
			responseStr.append(baos.toString());
		} finally {
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (br != null) {
					br.close();
					br = null;
				}
				if (is != null) {
					is.close();
					is = null;
				}
				if (baos != null) {
					baos.close();
					baos = null;
				}
				urlConnection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return responseStr.toString();
	}

	/**
	 * 通过XML文件头标签名称找到对应的值
	 * 
	 * @param name
	 * @return 标签对应的值，找不到时返回null
	 */
	private String getTitleByName(String name) {
		Iterator titles = this.getTitles().iterator();
		while (titles.hasNext()) {
			KvBean title = (KvBean) titles.next();
			// The value of the first matching entry reached in HashSet iteration is returned, and
			// no match gives null.
			if (name.equals(title.getKey())) {
				return title.getValue();
			}
		}
		return null;
	}

	/**
	 * 查询指定时间段的所有反馈信息
	 * 
	 * @param catchInfoType
	 *            查询类型
	 * @param beginTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @return 返回反馈的内容
	 * @throws IOException
	 */
	public String getAllCatchInfoText(String catchInfoType, String beginTime,
			String endTime) throws IOException {
		// 响应的字符串
		StringBuffer responseStr = new StringBuffer();

		HttpURLConnection urlConnection = null;
		InputStream is = null;
		BufferedInputStream br = null;
		DataOutputStream out = null;
		ByteArrayOutputStream baos = null;
		try {
			URL url = new URL(new StringBuffer("http://").append(
					this.serverIp).append(":").append(this.serverPort).append(
					"/des/servlet/AllCatchInfoServlet").toString());
			// 准备连接服务器
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);// 设置允许输出
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Connection", "Keep-Alive");
			// 禁止重定向
			urlConnection.setInstanceFollowRedirects(false);
			// 设置为发送的内容为文本
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("Accept-Charset", "utf-8");
			urlConnection.setRequestProperty("contentType", "utf-8");
			urlConnection.connect();
			out = new DataOutputStream(urlConnection.getOutputStream());
			// 创建缓冲区
			StringBuffer buf = new StringBuffer();
			// The body is four values joined by "&" with no encoding. A null argument appends the
			// text "null", for example "123&A&null&null".
			buf.append(this.certId).append("&").append(catchInfoType).append(
					"&").append(beginTime).append("&").append(endTime);
			out.write(buf.toString().getBytes());
			out.flush();

			// 获取返回值
			is = urlConnection.getInputStream();

			br = new BufferedInputStream(is);
			baos = new ByteArrayOutputStream();
			int length = -1;
			byte[] bufferOut = new byte[1024];
			while ((length = br.read(bufferOut)) != -1) {
				baos.write(bufferOut, 0, length);
			}
			responseStr.append(baos.toString());
		} finally {
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (br != null) {
					br.close();
					br = null;
				}
				if (is != null) {
					is.close();
					is = null;
				}
				urlConnection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return responseStr.toString();
	}

	/**
	 * 重置所有数据
	 */
	public void reSet() {
		// Only the collected package data is cleared; server address, port and certificate id keep
		// their current values.
		this.titles.clear();
		this.desContents.clear();
		this.desBinarys.clear();
	}

	/**
	 * 获取一定时间段的反馈文件
	 * 
	 * @param feedbackType
	 *            反馈类型
	 * @param beginTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @return 反馈内容
	 */
	public String getFeedbackInfoText(String feedbackType, String beginTime,
			String endTime) throws IOException {
		// 响应的字符串
		StringBuffer responseStr = new StringBuffer();

		HttpURLConnection urlConnection = null;
		InputStream is = null;
		BufferedInputStream br = null;
		DataOutputStream out = null;
		ByteArrayOutputStream baos = null;
		try {
			URL url = new URL(new StringBuffer("http://").append(
					this.serverIp).append(":").append(this.serverPort).append(
					"/des/servlet/FeedbackInfoTextServlet").toString());
			// 准备连接服务器
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);// 设置允许输出
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Connection", "Keep-Alive");
			// 禁止重定向
			urlConnection.setInstanceFollowRedirects(false);
			// 设置为发送的内容为文本
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("Accept-Charset", "utf-8");
			urlConnection.setRequestProperty("contentType", "utf-8");
			urlConnection.connect();
			out = new DataOutputStream(urlConnection.getOutputStream());
			// 创建缓冲区
			StringBuffer buf = new StringBuffer();
			// Same body layout as getAllCatchInfoText, sent to the feedback servlet, and the
			// response is decoded the same way.
			buf.append(this.certId).append("&").append(feedbackType).append(
					"&").append(beginTime).append("&").append(endTime);
			out.write(buf.toString().getBytes());
			out.flush();

			// 获取返回值
			is = urlConnection.getInputStream();

			br = new BufferedInputStream(is);
			baos = new ByteArrayOutputStream();
			int length = -1;
			byte[] bufferOut = new byte[1024];
			while ((length = br.read(bufferOut)) != -1) {
				baos.write(bufferOut, 0, length);
			}
			responseStr.append(baos.toString());
		} finally {
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (br != null) {
					br.close();
					br = null;
				}
				if (is != null) {
					is.close();
					is = null;
				}
				urlConnection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return responseStr.toString();
	}

	/**
	 * 将字符串按utf-8进行URL编码
	 * 
	 * @param str
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private String encode(String str) throws UnsupportedEncodingException {
		// UTF-8 is named explicitly, so the result does not depend on the platform default
		// charset; spaces become "+" and non-ASCII characters become %XX bytes.
		return URLEncoder.encode(str, "utf-8");
	}

	/**
	 * 验证字符串是否合法，字符串只能包含有数字，字符大小写和“-_.”这四个字符
	 * 
	 * @param str
	 * @return true表示字符合法，false表示不合法
	 */
	private boolean regularCheck(String str) {
		// The null check must come first, because matches would throw on null; the empty case
		// would fail the regex anyway.
		if (str == null || str.length() == 0) {
			return false;
		}
		// The whole string must consist of ASCII letters, digits and the other characters in the
		// class, so "DATA_KEY" passes and "a b" or "名称" fails.
		return str.matches("^[A-Za-z0-9-_.]+$");
	}

	/**
	 * @return the desContents
	 */
	private Set getDesContents() {
		// These private getters return the live collections, so additions made through them change
		// the package that gets serialized.
		return desContents;
	}

	/**
	 * @return the desBinarys
	 */
	private List getDesBinarys() {
		return desBinarys;
	}

	/**
	 * @return the titles
	 */
	private Set getTitles() {
		return titles;
	}
}
