/*
 * Extracts each entry of a zip file under a destination path. Entry names are re-decoded from
 * ISO-8859-1 bytes as GB2312. Directory entries become single directories, while file entries get
 * their parent directories from createOutputFile and are then copied in 1 KB chunks. isWithin
 * compares canonical paths before each directory is made or file written, and entries that resolve
 * outside destPath are skipped. Both public methods are synchronized on the class, so extractions
 * run one at a time.
 */
package app.screen.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    public static final String TAG = "f1";

    /**
     * Returns 0 whether the entries were written or an IOException stopped the work; that
     * exception is printed. Directory entries are joined to destPath by plain concatenation, so
     * destPath needs a trailing separator for them to land inside it.
     */
    public synchronized static int unzip(File zipFile, String destPath) {
        try (java.util.zip.ZipFile zfile = new java.util.zip.ZipFile(zipFile)) {
            Enumeration zList = zfile.entries();
            if (zList == null) {
                return 0;
            }
            ZipEntry ze;
            int count;
            byte[] buf = new byte[1024];


            while (zList.hasMoreElements()) {
                ze = (ZipEntry) zList.nextElement();
                if (ze.isDirectory()) {
                    String dirstr = destPath + ze.getName();
                    dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
                    File f = new File(dirstr);
                    if (isWithin(new File(destPath), f)) {
                        f.mkdir();
                    }
                    continue;
                }

                File outFile = createOutputFile(destPath, ze.getName());
                // Runs after createOutputFile has made only the parent directories that passed
                // isWithin, so a skipped entry leaves no directories outside destPath.
                if (!isWithin(new File(destPath), outFile)) {
                    continue;
                }
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(outFile));
                     InputStream is = new BufferedInputStream(zfile.getInputStream(ze))) {
                    while ((count = is.read(buf, 0, 1024)) != -1) {
                        os.write(buf, 0, count);
                    }
                    try {
                        is.close();
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            zfile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Splits the entry path on "/". Every segment but the last becomes a directory, created only
     * if missing and inside destPath; the last segment becomes the file. A name with no "/" yields
     * a file directly in destPath, which is created if missing.
     */
    public synchronized static File createOutputFile(String destPath, String zePath) {
        // With destPath "/out", the entry "a/b/c.txt" makes /out/a/b and resolves to
        // /out/a/b/c.txt. split drops trailing empty segments, so "a/b/" ends with "b" as the last
        // segment.
        String[] dirs = zePath.split("/");
        File ret = new File(destPath);
        if(dirs.length>1){
            for (int i = 0; i < dirs.length - 1; i++) {
                String dir = dirs[i];
                try {
                    // If the charset is unsupported, the exception is printed and the segment is
                    // kept as read.
                    dir = new String(dir.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, dir);
            }
            if (!ret.exists() && isWithin(new File(destPath), ret))
                ret.mkdirs();
            String file = dirs[dirs.length - 1];
            try {
                file = new String(file.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, file);
            return ret;
        }else {
            ret.mkdirs();
            try {
                zePath = new String(zePath.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return new File(ret, zePath);
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The trailing
     * separator on the prefix stops "/out2" from counting as inside "/out". Equal paths count as
     * inside, and an IOException counts as outside.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
