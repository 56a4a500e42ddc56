/*
 * Provides file and folder helpers over external storage: creating, copying, moving, renaming,
 * reading and deleting files, encoding bitmaps to bytes, and appending entries to log files.
 * getInstance must run before any other member, because it sets the shared static context and
 * rootFolder that most methods read, and a later call with another context replaces the earlier
 * one. Many methods strip every occurrence of rootFolder from a directory string and then prepend
 * rootFolder again, so absolute and root-relative directories resolve to the same file. Several
 * methods join directory and file name with no separator, so callers must supply the trailing
 * slash.
 */
package com.torrivia.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.torrivia.R;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class FileOperations {


    public static FileOperations mFileOperations;
    private static Context mContext;
    /**
     * Set on every getInstance call from the external storage directory, so it names the same path
     * as Environment.getExternalStorageDirectory(). It is null until getInstance first runs.
     */
    private static String rootFolder;
    private static final String TAG = "File Operations ";
    private String errorMessage = "";

    private FileOperations() {
    }

    /**
     * Creates the single instance lazily but refreshes the context and rootFolder on every call.
     * createFolder therefore uses the context from the most recent call.
     */
    public static FileOperations getInstance(Context context) {

        if (mFileOperations == null) {

            mFileOperations = new FileOperations();
        }

        mContext = context;
        rootFolder = Environment.getExternalStorageDirectory().toString();

        return mFileOperations;
    }

    public static String getRootFolder() {

        return rootFolder;
    }

    public void ConvertToFile(byte[] b, File file)
            throws IOException {
        BufferedOutputStream stream = new BufferedOutputStream(
                new FileOutputStream(file));
        stream.write(b);
        stream.flush();
        stream.close();
    }

    /**
     * The false argument means folder must already exist; otherwise the move fails, the exception
     * is only printed, and the source stays in place.
     */
    public void TakeDbBackUp(File sourceFile, File folder) {
        try {
            FileUtils.moveToDirectory(sourceFile, folder, false);
            System.out.println("db backup taken");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes at the highest JPEG quality, 100. A null bitmap yields null, not an empty array.
     */
    public byte[] convertBitmapToByteArray(Bitmap imageBitmap) throws Exception {

        if (imageBitmap == null) {

            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    public byte[] convertBitmapToByteArrayPng(Bitmap imageBitmap) throws Exception {

        if (imageBitmap == null) {

            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream);
        return stream.toByteArray();
    }


    /**
     * Copies the whole of src in one transferTo call, creating or truncating dst. Both channels
     * are closed in finally even when the copy throws, and the exception still reaches the caller.
     */
    public void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception e) {
            throw e;
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    //Crete New File
    public File createAndSaveNewFile(String fileName, String director,
                                     byte[] fileBytes) throws Exception {

        // Example: with rootFolder "/sd" and director "/sd/docs", replace gives "/docs" and the
        // path is "/sd/docs/a.pdf". A director "docs" without a leading slash gives
        // "/sddocs/a.pdf".
        File temp = new File(rootFolder + (director.replace(rootFolder, ""))
                + "/" + fileName);

        // The parent folder is not created here, so createNewFile throws IOException when the
        // parent is missing.
        if (!temp.exists()) {
            temp.createNewFile();
        }

        ConvertToFile(fileBytes, temp);

        return temp;
    }

    /**
     * Unlike the channel copy, directories are used as given, without rootFolder, and are joined
     * to fileName directly, so both must end with a separator. Failures are only logged and are
     * not reported to the caller.
     */
    public void copyFile(String srcDirector, String fileName,
                         String destDirector) {

        InputStream in = null;
        OutputStream out = null;
        try {
            File file = new File(destDirector);

            // The destination folder is created first, because FileOutputStream does not create
            // missing parent folders.
            if (!file.exists()){
                file.mkdirs();
            }

            in = new FileInputStream(srcDirector + fileName);

            out = new FileOutputStream(destDirector + fileName);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();
        } catch (FileNotFoundException ex) {
            Log.e("tag", ex.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            // Covers the paths where an exception skipped the explicit closes; closing a stream
            // that is already closed again has no effect.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    //Rename File
    public void renameFile(String oldPath, String newPath) {

        // The boolean result of renameTo is ignored, so the caller cannot tell whether the rename
        // happened.
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        oldFile.renameTo(newFile);

    }


    //Create Folder
    public File createFolder(String folderName, String director)
            throws Exception {

        File temp = null;
        // Needs mContext, so getInstance must have run. A folder name containing the backup-path
        // string resource goes directly under external storage, and director is ignored; any other
        // name goes under the rootFolder-normalised director.
        if (folderName.contains(mContext.getString(R.string.dbbackuppath))) {
            temp = new File(Environment.getExternalStorageDirectory() + File.separator
                    + folderName);
        } else {
            temp = new File(rootFolder
                    + (director.replace(rootFolder, "")) + File.separator
                    + folderName);
        }

        // mkdirs also creates missing parent folders. An existing directory is returned as it is.
        if (!temp.isDirectory())
            temp.mkdirs();
        return temp;
    }

    //Create New File
    public File createFile(String imageName, String director)
            throws IOException {

        File temp = new File(rootFolder + (director.replace(rootFolder, ""))
                + File.separator + imageName);

        // rootFolder equals the external storage directory, so for any director containing it this
        // branch builds the same path as the line above.
        if (director.contains(Environment.getExternalStorageDirectory().toString())) {
            temp = new File(Environment.getExternalStorageDirectory().toString() + (director.replace(Environment.getExternalStorageDirectory().toString(), ""))
                    + File.separator + imageName);
        }

        // Log files follow a separate path: director is joined to the storage root and to the name
        // with no separator added, so it must start and end with one. For example, "/logs/" gives
        // "<root>/logs/log_1.txt". The log folder is created first, whereas other files need their
        // parent folder to exist already.
        boolean logFile = imageName.startsWith("log_") && imageName.endsWith(".txt");
        if (!temp.exists() && !logFile){
            temp.createNewFile();
        }

        if (logFile) {
            File folder = new File(Environment.getExternalStorageDirectory() + director);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File file = new File(Environment.getExternalStorageDirectory() + director + imageName);

            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        }
        return temp;
    }

    //Create New File
    public String createNewFile(String imageName, String director)
            throws IOException {

        // No separators are inserted between the parts. Returns the createNewFile result as "true"
        // or "false", or "alreadyExists" without touching an existing file.
        File temp = new File(rootFolder + director + imageName);

        if (!temp.exists())
            return String.valueOf(temp.createNewFile());

        return "alreadyExists";
    }


    //Move Files From One Location To Other Location
    public boolean moveFile(String sourceDirector, List<String> FileList,
                            String destDirector) {
        // Paths are relative to rootFolder and are joined to names directly. Returns true if at
        // least one file was moved. An empty list returns false, and an exception partway through
        // also returns false even though earlier files have already moved.
        boolean isCompleted = false;
        try {

            File file = new File(rootFolder + destDirector);

            if (!file.exists()){
                file.mkdirs();
            }

            for (int i = 0; i < FileList.size(); i++) {

                InputStream in = new FileInputStream(rootFolder
                        + sourceDirector + FileList.get(i));
                OutputStream out = new FileOutputStream(rootFolder
                        + destDirector + FileList.get(i));

                byte[] buf = new byte[1024];
                int len;

                while ((len = in.read(buf)) != -1) {

                    out.write(buf, 0, len);
                }

                in.close();
                out.flush();
                out.close();

                // Delete file from Old Location
                File dfile = new File(rootFolder + sourceDirector
                        + FileList.get(i));
                // The delete result is ignored, so a source that cannot be deleted stays beside
                // its copy and still counts as moved.
                dfile.delete();

                isCompleted = true;
            }
            return isCompleted;
        } catch (FileNotFoundException ex) {
            Log.e("tag", ex.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());

        }
        return false;
    }

    //Delete File From An Existing Location
    public boolean deleteFile(String parentFolder, List<String> fileName) {

        // Returns true once the loop ends, even for an empty list or for names that do not exist.
        // Only an exception gives false, and files deleted before it stay deleted.
        boolean isFileDeleted = false;
        try {

            for (int i = 0; i < fileName.size(); i++) {

                File fileDelete = null;
                // Folders already under external storage are used as given; others are normalised
                // against rootFolder. In both cases the name is appended directly, so the folder
                // must end with a separator.
                if (parentFolder.startsWith(Environment.getExternalStorageDirectory().toString())){
                    fileDelete = new File(parentFolder  + fileName.get(i));
                }else{
                    fileDelete = new File(rootFolder
                            + (parentFolder.replace(rootFolder, ""))
                            +fileName.get(i));
                }

                if (fileDelete.exists()){
                    fileDelete.delete();
                }
            }
            isFileDeleted = true;
        } catch (Exception e) {

        }
        return isFileDeleted;
    }

    /*Function to create a new output stream for a file in internal or external storage*/
    public FileOutputStream createFileToDownload(String imageName, String directoryName, String storageName) throws IOException {

        // storageName is matched by substring, and "internal" is checked first. A name containing
        // neither word returns null instead of a stream. The caller must close the stream it
        // receives.
        FileOutputStream stream = null;
        File file = null;
        if (storageName.contains("internal")) {

            file = new File(rootFolder + File.separator + directoryName + File.separator + imageName);
        } else if (storageName.contains("external")) {

            file = new File(Environment.getExternalStorageDirectory() +  File.separator + directoryName + File.separator + imageName);
        }

        if (file != null) {
            stream = new FileOutputStream(file);

        }
        return stream;
    }

    //Read File From An Existing Location
    public InputStream readFile(String fileName, String location) throws FileNotFoundException {

        File file = new File(rootFolder + location + "/" + fileName);

        return new FileInputStream(file);
    }

    //Read File From An Existing Location
    public InputStream readFile(String fileName, String location, String forSqlite)
            throws Exception {

        File file = new File(
                rootFolder + (location.replace(rootFolder, "")) + "/"
                        + fileName);

        FileInputStream fileinput = new FileInputStream(file);

        byte[] binaryData = null;

        // The whole file is read into memory and the file is closed, so the returned stream holds
        // no file handle. The array length is the file length cast to int.
        binaryData = new byte[(int) file.length()];

        fileinput.read(binaryData);
        fileinput.close();
        return new ByteArrayInputStream(binaryData);
    }

    //Read File From An Existing Location using complete path
    public InputStream readFileByPath(String location, String forSqlite)
            throws Exception {

        // Works the same as the three-argument readFile, except that location is a full path that
        // already includes the file name.
        File file = new File(
                rootFolder + (location.replace(rootFolder, "")));

        FileInputStream fileinput = new FileInputStream(file);

        byte[] binaryData = null;

        binaryData = new byte[(int) file.length()];

        fileinput.read(binaryData);
        fileinput.close();
        return new ByteArrayInputStream(binaryData);
    }

    //Return File At An Existing Location
    public File returnFile(String fileName, String location) throws Exception {

        return new File(rootFolder + location + fileName);
    }

    //Check Any Directory exist or Not
    public boolean isDirectoryExistOrNot(String director) {

        boolean isEntryExist = false;
        // True only for an existing directory; an existing regular file gives false.
        File file = new File(rootFolder + (director.replace(rootFolder, "")));

        if (file.exists() && file.isDirectory()) {

            isEntryExist = true;
        }
        return isEntryExist;

    }

    /**
     * path is used as given, without rootFolder. Returns false when the file is missing or cannot
     * be deleted.
     */
    public boolean deleteImage(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        } else
            return false;
    }


    public boolean deletePDFFile(String parentFolder, List<String> fileName) {

        boolean isFileDeleted = false;
        try {

            for (int i = 0; i < fileName.size(); i++) {

                File fileDelete = null;

                 // Always resolves under external storage: that prefix is stripped from
                 // parentFolder and added back, and each name is appended with no separator.
                 fileDelete = new File( Environment.getExternalStorageDirectory()  + (parentFolder.replace(Environment.getExternalStorageDirectory().toString(), ""))
                            +fileName.get(i));


                if (fileDelete.exists()){
                    fileDelete.delete();
                }
            }
            isFileDeleted = true;
        } catch (Exception e) {

        }
        return isFileDeleted;
    }

    //Check if a file exists
    public boolean fileExistOrNot(String director) {

        boolean isEntryExist = false;
        File file = null;
        // Uses contains, not startsWith, so a director holding the storage path anywhere is used
        // as given. Unlike isDirectoryExistOrNot, this returns true for both files and folders.
        if (director.contains(Environment.getExternalStorageDirectory().toString())) {

            file = new File(director);
        } else {
            file = new File(rootFolder + (director.replace(rootFolder, "")));
        }

        if (file.exists()) {

            isEntryExist = true;
        }
        return isEntryExist;

    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageAvailable() {
        // Only fully mounted storage counts. Storage mounted read-only returns false here and true
        // from isExternalStorageReadOnly.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is mounted read-only */
    public boolean isExternalStorageReadOnly() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    // return the list of files of directory
    public File[] listFiles(String director, FilenameFilter filter) {

        // Returns null when the folder does not exist, and File.listFiles also returns null when
        // the path is not a directory. A null filter lists every entry.
        File file = new File(rootFolder + (director.replace(rootFolder, "")));
        File[] filelist = null;

        if (filter != null) {
            if (file.exists()) {
                filelist = file.listFiles(filter);
            }
        } else {
            if (file.exists()) {
                filelist = file.listFiles();
            }
        }
        return filelist;
    }

    public void deleteRecursive(String folderName) throws Exception {

        // folderName is relative to rootFolder. Children are removed before their folder because
        // File.delete fails on a non-empty directory. Example: with rootFolder "/sd", "/tmp"
        // containing folder "a" recurses with "/tmp/a".
        File fileOrDirectory = new File(rootFolder + folderName);

        Log.d("DeleteRecursive", "DELETEPREVIOUS TOP" + fileOrDirectory.getPath());

        if (fileOrDirectory.isDirectory()) {

            for (String child : fileOrDirectory.list()) {

                File file = new File(fileOrDirectory, child);

                if (file.isDirectory()) {

                    Log.d("DeleteRecursive", "Recursive Call" + file.getPath());

                    // pass the path relative to rootFolder, which is prepended again
                    deleteRecursive(file.getAbsolutePath().substring(rootFolder.length()));
                } else {

                    Log.d("DeleteRecursive", "Delete File" + file.getPath());
                    if (!file.delete()) {
                        Log.d("DeleteRecursive", "DELETE FAIL");
                    }
                }
            }
        }
        // If folderName names a plain file, this deletes it directly. The result is not checked,
        // so a folder whose children failed to delete remains.
        fileOrDirectory.delete();
    }

    public void writeIntoLogFile(File file, String message, String userId, String tableName) {

        Calendar mCalendar = Calendar.getInstance();

        // No zero padding is applied. MONTH is zero-based, hence the +1, and HOUR is the 12-hour
        // field, so 14:07:09 prints as 2:7:9 and month index 2 prints as 3.
        String mDate = mCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (mCalendar.get(Calendar
                .MONTH) + 1) + "/" + mCalendar.get(Calendar.YEAR) + "  " + mCalendar.get(Calendar.HOUR) + ":" +
                mCalendar.get(Calendar.MINUTE) + ":" + mCalendar.get(Calendar.SECOND);

        BufferedWriter bw = null;
        try {
            if (file != null) {
                // Opens in append mode, so each call adds a block after earlier ones. A null file
                // writes nothing.
                bw = new BufferedWriter(new FileWriter(file, true), 1024);
            }

            if (bw != null) {
                // Writes the tagged block with the date only when tableName and userId are
                // non-null and message is non-empty. Otherwise it writes an <Other> block without
                // the date.
                if (tableName != null && userId != null && !message.contentEquals("")) {
                    bw.write("\n" + "<" + tableName + ">" + "\n");
                    bw.write("\n" + mDate + "\n");
                    bw.write("\n" + message + ":" + "\n" + userId + "\n");
                    bw.write("\n" + "</" + tableName + ">" + "\n");
                } else {
                    bw.write("\n" + "<Other>" + "\n");
                    bw.write("\n" + message + ":" + "\n" + userId + "\n");
                    bw.write("\n" + "</Other>" + "\n");
                }
                bw.close();
            }
        } catch (IOException error) {
            error.printStackTrace();
        }
    }


}
