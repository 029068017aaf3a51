// Stand-in for the android-gif-drawable library's GifDrawable (pl.droidsonroids.gif): a still drawable of the
// GIF file's first frame, decoded with BitmapFactory (no animation).
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

	public GifDrawable(String filePath) throws IOException {
		super((Resources) null, decode(filePath));
	}

	private static Bitmap decode(String filePath) throws IOException {
		if (filePath == null || !new File(filePath).isFile()) {
			throw new FileNotFoundException(String.valueOf(filePath));
		}
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null) {
			throw new IOException("cannot decode " + filePath);
		}
		return bitmap;
	}
}
