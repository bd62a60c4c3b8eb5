package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a picked image as files/bg.png, the border wallpaper's background.
 */
public class ImageSaver {
    /**
     * Throws when the image can't be read or decoded. After saving, hasnewimage tells a running
     * wallpaper to reload the file.
     */
    public void save(Uri uri, Context context) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), "bg.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        context.getSharedPreferences("bratelio.phoneborderlight", Context.MODE_PRIVATE).edit()
                .putBoolean("bratelio.borderlight.borderlightwallpaper.hasnewimage", true).apply();
    }
}
