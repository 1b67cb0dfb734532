// Stand-in for androidx.core FileProvider: serves the files under the roots its paths xml (meta-data
// android.support.FILE_PROVIDER_PATHS) names, as content://<authority>/<root name>/<path>.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private static final Map<String, Map<String, File>> ROOTS = new HashMap<>();
    private String authority;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The library also throws SecurityException here if the provider is exported or does not grant
     * URI permissions; this attachInfo checks neither.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        authority = info.authority;
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file).getPath();
        // The first matching root in hash-map order wins, while the library picks the root with
        // the longest matching path.
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String base = root.getValue().getPath() + "/";
            if (path.startsWith(base)) {
                return new Uri.Builder().scheme("content").authority(authority).appendPath(root.getKey())
                        .appendEncodedPath(Uri.encode(path.substring(base.length()), "/")).build();
            }
        }
        throw new IllegalArgumentException(file + " is under no root of " + authority);
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static synchronized Map<String, File> roots(Context context, String authority) {
        Map<String, File> roots = ROOTS.get(authority);
        if (roots != null) return roots;
        roots = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) throw new IllegalArgumentException("no provider " + authority);
        try (XmlResourceParser xml = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")) {
            for (int type = xml.next(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
                if (type != XmlPullParser.START_TAG) continue;
                // Only external-files-path and external-path tags become roots here; files-path,
                // cache-path and the library's other tags are skipped.
                File base = "external-files-path".equals(xml.getName()) ? context.getExternalFilesDir(null)
                        : "external-path".equals(xml.getName()) ? Environment.getExternalStorageDirectory() : null;
                if (base == null) continue;
                String path = xml.getAttributeValue(null, "path");
                roots.put(xml.getAttributeValue(null, "name"), canonical(path == null ? base : new File(base, path)));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad paths xml of " + authority, e);
        }
        ROOTS.put(authority, roots);
        return roots;
    }

    private File fileFor(Uri uri) {
        List<String> segments = uri.getPathSegments();
        File root = segments.isEmpty() ? null : roots(getContext(), authority).get(segments.get(0));
        if (root == null) throw new IllegalArgumentException("no root for " + uri);
        File file = canonical(new File(root, TextUtils.join("/", segments.subList(1, segments.size()))));
        if (!file.getPath().startsWith(root.getPath() + "/")) throw new SecurityException(uri + " leaves its root");
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileFor(uri);
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        Object[] row = new Object[columns.length];
        // Requested columns other than these two stay in the cursor with null values, while the
        // library leaves them out.
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) row[i] = file.getName();
            else if (OpenableColumns.SIZE.equals(columns[i])) row[i] = file.length();
        }
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = fileFor(uri).getName();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The library deletes the file and returns 1 or 0 instead of throwing.
        throw new UnsupportedOperationException();
    }
}
