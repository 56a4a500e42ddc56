/*
 * Copies the app's SQLite database file byte for byte to a file on external storage. The database
 * file is located through the application context and the dbname string resource, and the
 * destination path comes from the dbbackuppath resource. The backup file is created if it is
 * missing and truncated and overwritten otherwise. Any error is printed and swallowed.
 */
package com.torrivia.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.torrivia.R;
import com.torrivia.application.TorriVia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/**
* Class that will be used for back upping the database
*/
@SuppressLint("NewApi")
public class DbBackUp {

private Context context;

public DbBackUp(Context context){
	this.context	= context;
}

public void	backDataBaseFile(){
	
	FileInputStream databaseInputStream = null;
	OutputStream backupDbOutputStream = null;

	try {
		
		Context mContext=TorriVia.getAppContext();
		String db_path=mContext.getDatabasePath(mContext.getString(R.string.dbname)).getAbsolutePath();	
		File db=new File(db_path);
		
			databaseInputStream = new FileInputStream(db);
			
			// The resource string is appended to the storage directory path as is, with no
			// separator added between them.
			String dbBackupFilePath = Environment.getExternalStorageDirectory()+mContext.getString(R.string.dbbackuppath);
			
			File backupFile=new File(dbBackupFilePath);
				if(!backupFile.exists()){
							backupFile.createNewFile();
					}
			
			backupDbOutputStream = new FileOutputStream(dbBackupFilePath);

			byte[] buffer = new byte[1024];
			
			int length;
			
			// read returns -1 at end of file, which ends the loop; each pass writes only the bytes
			// actually read into the buffer.
			while ((length = databaseInputStream.read(buffer)) > 0) {
			
				backupDbOutputStream.write(buffer, 0, length);
			}
			
			// Close the streams
			databaseInputStream.close();
			backupDbOutputStream.close();

	} catch (Exception e) {
		
		e.printStackTrace();
		
	} finally {
		// closeQuietly handles the error paths where the explicit closes above were skipped,
		// ignoring null streams and any exception thrown by close.
		IOUtils.closeQuietly(databaseInputStream);
		IOUtils.closeQuietly(backupDbOutputStream);
	}
}
}
