/*
 * Stand-in for the phone's media store as older Android has it (authority "media"), for
 * Robolectric, whose own store refuses a row that sets _data. It keeps every inserted row with its
 * _data path (a new picture gets a file in the cache folder), writes a picture's bytes to that file
 * through openFile, and answers a query for one row, or for all rows.
 */
package phone;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

public class MediaStoreProvider extends ContentProvider {

	/** Row id n is rows.get(n - 1); a deleted row is null. */
	private final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		if (!row.containsKey(MediaStore.MediaColumns.DATA))
			row.put(MediaStore.MediaColumns.DATA, new File(getContext().getCacheDir(), "picture_" + (rows.size() + 1) + ".jpg").getPath());
		rows.add(row);
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
		return 1;
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		rows.set((int) ContentUris.parseId(uri) - 1, null);
		return 1;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String last = uri.getLastPathSegment();
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA });
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i) != null && (!last.matches("\\d+") || Integer.parseInt(last) == i + 1))
				cursor.addRow(new Object[] { i + 1, rows.get(i).getAsString(MediaStore.MediaColumns.DATA) });
		}
		return cursor;
	}

	@Override
	public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.DATA));
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}
}
