/*
 * File helpers built on java.io: taking a name from a path, reading a whole text file in a given
 * charset, writing text or a stream after creating the parent directories, and copying a file.
 * copyFile opens the source and hands it to writeStream, which also closes it. Most I/O failures
 * are rethrown as RuntimeException instead of being reported through the boolean result.
 */
package com.lanrevia.talkball.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public final class FileUtils2 {
	/**
	 * 获取文件名
	 * @param filePath 文件路径 如/mkdir/mkdir1/file.txt
	 * @return 文件名 如file.txt
	 */
	public static String getFileName(String filePath) {
		if (!StringUtils.isEmpty(filePath)) {
			int fileProt = filePath.lastIndexOf(File.separator);
			if (fileProt != -1) {
				filePath = filePath.substring(fileProt + 1);
			}
		}

		return filePath;
	}

	/**
	 * Returns null unless the path names an existing regular file. Otherwise the lines are joined
	 * with CRLF, whatever line endings the file used.
	 */
	public static StringBuilder readFileText(final String path, final String charset) {
		File file = null;
		//判断文件是否存在
		try {
			file = new File(path);
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		if (null == file || !file.isFile()) {
			return null;
		}

		StringBuilder stringBuilder = new StringBuilder("");
		BufferedReader reader = null;

		try {
			//输入流对象
			final FileInputStream fileInputStream = new FileInputStream(file);
			//输入文件Reader
			final InputStreamReader inputFileReader = new InputStreamReader(fileInputStream, charset);
			//指定读取文件的类
			reader             = new BufferedReader(inputFileReader);
			String line = null;

			while ((line = reader.readLine()) != null) {
				//只要不是第一行
				if (!stringBuilder.toString().equals("")) {
					stringBuilder.append("\r\n");
				}
				
				stringBuilder.append(line);
			}
			
			// The second close in finally does nothing, because closing an already closed
			// BufferedReader has no effect.
			reader.close();
		} 
		
		catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} 

		finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
		
		return stringBuilder;
	}

	/**
	 * 写入文件
	 * @param file 目标文件
	 * @param inStream 文件流
	 * @param append 是否追加
	 * @return 是否写入成功
	 */
	private static boolean writeStream(final File file, final InputStream inStream, final boolean append) {
		// Copies inStream to file in 1024-byte chunks until read returns -1, then flushes. Both
		// streams are closed in finally, so the caller hands over ownership of inStream. The
		// method returns true or throws; it never returns false.
		OutputStream outStream = null;
		try {
			createParentDirs(file.getAbsolutePath());
			outStream = new FileOutputStream(file, append);
			byte[] buffer = new byte[1024];
			int len = 0;
			while (true) {
				len = inStream.read(buffer);
				if (len == -1) {
					break;
				}
				outStream.write(buffer, 0, len);
			}
			outStream.flush();

			return true;
		}

		catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		}

		catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		}
		
		finally {
			try {
				if (null != outStream) {
					outStream.close();
				}
				inStream.close();
			} catch (IOException e) {
				throw new RuntimeException("IOException occurred. ", e);
			}
		}
	}

	/**
	 * 写入文件
	 * @param filePath 文件路径 如/SDCARD/mkdir/mkdir1/file.txt
	 * @param content 内容
	 * @param append 是否追加
	 * @return 是否写入成功
	 */
	public static boolean writeText(final String filePath, final String content, final boolean append) {
		// Null or empty content writes nothing and returns false, so an empty string leaves an
		// existing file untouched. FileWriter uses the platform default charset.
		if (!StringUtils.isEmpty(content)) {
			FileWriter fileWriter = null;
			try {
				createParentDirs(filePath);
				fileWriter = new FileWriter(filePath, append);
				fileWriter.write(content);
				fileWriter.close();
				return true;
			}
			
			catch (IOException e) {
				throw new RuntimeException("IOException occurred. ", e);
			}
			
			finally {
				if (null != fileWriter) {
					try  {
						fileWriter.close();
					} 
					
					catch (IOException e) {
						throw new RuntimeException("IOException occurred. ", e);
					}
				}
			}
		}

		return false;
	}

	/**
	 * 创建文件的所有父目录
	 * @param filePath 文件路径 如/SDCARD/mkdir/mkdir1/file.txt
	 * @return 是否创建成功
	 */
	private static boolean createParentDirs(String filePath) {
		// Cuts the path at its last separator and creates that directory chain. It returns true if
		// the directory already exists or mkdirs succeeds. A bare name such as file.txt gives
		// false, and so does /file.txt, because its parent part is "".
		if (!StringUtils.isEmpty(filePath)) {
			final int fileProt = filePath.lastIndexOf(File.separator);
			if (fileProt == -1) {
				filePath = "";
			}
			
			else {
				filePath = filePath.substring(0, fileProt);
			}
		}

		if (!StringUtils.isEmpty(filePath)) {
			final File f = new File(filePath);
			return f.exists() && f.isDirectory() || f.mkdirs();
		}

		return false;
	}

	/**
	 * 复制文件
	 * @param source 源文件路径
	 * @param target 目标文件路径
	 * @return 是否复制成功
	 */
	public static boolean copyFile(final String source, final String target) {
		// A missing source throws before the target is touched. Since append is false, an existing
		// target is overwritten.
		InputStream inputStream;
		try {
			inputStream = new FileInputStream(source);
		} 
		
		catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		}
		
		File file = null;
		if (null != target) {
			file = new File(target);
		}
		
		return writeStream(file, inputStream, false);
	}
}
