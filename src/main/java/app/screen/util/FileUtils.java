/*
 * Provides static file helpers built on java.io and the Android asset manager. They write and read
 * text, load a file into memory, check, delete, list and copy files and directory trees, and
 * resolve drawable IDs by name. The methods share no state. Most of them swallow I/O errors, print
 * the stack trace and report failure through null, false, an empty string or an empty list; only
 * readBytesStream throws.
 */
package app.screen.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	public static void writeText(String dirPath, String fileName, String content) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(dirPath, fileName);
		// Opened with append set to false, so an existing file is replaced, and a line separator
		// is always written after content. A failed mkdirs above is not checked; it surfaces here
		// as an IOException, which is only printed.
		try (FileWriter fileWriter = new FileWriter(file, false);
				BufferedWriter bw = new BufferedWriter(fileWriter)) {
			bw.write(content);
			bw.newLine();
			bw.close();
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 存在常用目录
	 */
	public static boolean exists2(String dir) {
		File fl = null;
		try {
			// new File throws NullPointerException for a null path, and the catch turns that into
			// false.
			fl = new File(dir);
			boolean exists = fl.exists();
			if (!exists)
				return false;
		} catch (Exception e) {
			fl = null;
			return false;
		}
		return true;
	}

	/**
	 * 常用删除
	 */
	public static void deleteInDir(String dir, String name) {
		File wrkFl = new File(dir, name);
		if (wrkFl.exists()) {
			wrkFl.delete();
		}
	}

	/**
	 * 从工作目录中读取字节流
	 * 
	 * @throws Exception
	 */
	public static InputStream readBytesStream(String pth) throws Exception {
		File inputFl = new File(pth);
		// A missing file throws FileNotFoundException from here. Otherwise the whole file is read
		// into memory and a stream over that copy is returned, so the caller holds no open file.
		FileInputStream fis = new FileInputStream(pth);
		final int BUF = 1024;
		byte buf[] = new byte[BUF];
		int len = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			while ((len = fis.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
		} catch (IOException e) {
			fis.close();
			throw e;
		}
		byte data[] = baos.toByteArray();
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		baos.close();
		baos = null;
		buf = null;
		fis.close();
		fis = null;
		inputFl = null;
		return bais;
	}

	public static String readText(String filePath) {
		StringBuilder sb = null;
		File file = new File(filePath);
		// Returns null for a missing file, and also when opening fails, because sb is only created
		// inside the try.
		if (!file.exists())
			return null;
		try (FileInputStream input = new FileInputStream(filePath);
				InputStreamReader read = new InputStreamReader(input, "UTF-8");
				BufferedReader bufferedReader = new BufferedReader(read)) {
			String line;
			sb = new StringBuilder();
			while ((line = bufferedReader.readLine()) != null) {
				// readLine strips line breaks and none are added back, so a file holding "a", a
				// newline and "b" comes back as "ab".
				sb.append(line);
			}
			bufferedReader.close();
			read.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb == null ? null : sb.toString();
	}

	/**
	 * 读取asset目录下文件。
	 * @param mContext  Android上下文，用户获取assets目录.
	 * @param fileName  文件名.
	 * @return  content 内容.
	 */
	public static String readAssetText(Context mContext, String fileName) {
		StringBuilder sb = new StringBuilder();
		AssetManager assetManager = mContext.getAssets();

		BufferedReader bf = null;
		try {
			bf = new BufferedReader(new InputStreamReader(
					assetManager.open(fileName), "utf-8"));
			String line;
			while ((line = bf.readLine()) != null) {
				// Lines are joined without separators, as in readText. On an I/O error the text
				// read so far, possibly empty, is returned.
				sb.append(line);
			}
			bf.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	public static List<String> listFilesRecursive(String dir) {
		List<String> buff = new ArrayList<String>();

		File file = new File(dir);
		if (file.exists()) {
			File[] list = file.listFiles();
			// listFiles returns null for a path that is not a directory or cannot be read, and
			// such a path is skipped. The result holds only file paths, depth first, never the
			// directories themselves.
			if(list != null)
			for (File f : list) {
				if (f.isDirectory()) {
					buff.addAll(listFilesRecursive(f.getPath()));
				} else {
					buff.add(f.getPath());
				}
			}
		}
		return buff;
	}

	/**
	 * 删除指定文件
	 */
	public static void deleteFile(String path) {
		File wrkFl = new File(path);
		if (wrkFl.exists()) {
			wrkFl.delete();
		}
	}

	/**
	 * 复制目录下所有文件
	 */
	public static boolean copyDirectory(String src, String target) {
		try {
			File dstFl = new File(target);
			if (!dstFl.exists()) {
				boolean isCreateSuccess = dstFl.mkdirs();
				if (!isCreateSuccess) {
					return false;
				}
			}
			File fl = new File(src);
			// list returns null when src is missing or is not a directory; the loop then throws
			// and the catch returns false.
			String[] files = fl.list();
			File temp = null;
			for(String file: files) {
				if (src.endsWith(File.separator)) {
					temp = new File(src + file);
				} else {
					temp = new File(src + File.separator + file);
				}

				if(temp.isDirectory()){
					// Stops at the first failing entry and leaves whatever was already copied in
					// target.
					if (!copyDirectory(src + "/" + file, target + "/" + file)) {
						return false;
					}
				}
				else{
					if(!temp.exists()){
						return false;
					}
					if(!temp.isFile()){
						return false;
					}
					if(!temp.canRead()){
						return false;
					}
					try (FileInputStream input = new FileInputStream(temp);
							FileOutputStream output = new FileOutputStream(target + "/" + (temp.getName()))) {
						byte[] b = new byte[1024];
						int len;
						while ((len =input.read(b))!= -1) {
							output.write(b, 0, len);
						}
						input.close();
						output.flush();
						output.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	public static int getDrawableId(Context context, String imgName) {
		// getIdentifier returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
	}

	/**
	 * 复制文件
	 */
	public static boolean copyFile(String src, String target) {
		try {

			File fl = new File(src);
			if (!fl.exists()) {
				return false;
			}

			if (!fl.isFile()) {
				return false;
			}

			if (!fl.canRead()) {
				return false;
			}

			File dst = new File(target);
			// Creates missing parent folders of target. The result of mkdirs is not checked, so a
			// failure shows up when the output stream opens, and the method returns false.
			if (dst.getParentFile() != null && !dst.getParentFile().exists()) {
				dst.getParentFile().mkdirs();
			}

			try (FileInputStream input = new FileInputStream(src);
					FileOutputStream output = new FileOutputStream(target)) {
				byte[] b = new byte[1024];
				int len;
				while ((len = input.read(b)) != -1) {
					output.write(b, 0, len);
				}
				input.close();
				output.flush();
				output.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;

	}

}
