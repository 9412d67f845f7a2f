/*
 * Helpers that both apps' tests share to act as a user under Robolectric: they write image files,
 * answer picker requests, find the showing dialog, press buttons and read drawn bitmaps. Every
 * action ends with idle(), so dialogs, results and started activities are in place before the next
 * check. dialog() and pick() read whatever the last action left behind: the latest dialog or the
 * next result request. A caller must therefore use them right after the action that opens that
 * dialog or request.
 */
package com.ralreza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What both apps' tests do as a user would: pick an image, answer a dialog, press a button, read the card. */
public final class Screens {

	private Screens() {
	}

	public static void idle() {
		// Runs every task queued on the main looper now, including ones those tasks post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes a solid image file, as a photo or logo in the phone's gallery. */
	public static File image(String name, int color, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// The same name always gives the same file in the cache directory, so a second call
		// overwrites it and returns an equal path. nextOpensTheCardWithTheForm relies on this.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless and ignores the quality value, so the colour reads back exactly, as the
		// PHOTO pixel checks need.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * Checks that the activity opened an image picker with this request code and answers it: with a
	 * content Uri whose _data row names the file, or cancelled when there is no file.
	 */
	public static void pick(Activity activity, int requestCode, File file) {
		// Removes the next request made with startActivityForResult from the queue. With no
		// request waiting, this is null and the next line throws.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, request.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
		Intent picker = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		if (file == null) {
			// A cancel returns no data Intent, as a user backing out of the picker would.
			shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		} else {
			// The name's hash makes the Uri differ per file name, and the cursor below is
			// registered for this Uri only.
			Uri uri = Uri.parse("content://gallery/images/" + file.getName().hashCode());
			RoboCursor cursor = new RoboCursor();
			// A one-row cursor whose _data column holds the path, so the app can resolve the Uri
			// to a file by querying the content resolver.
			cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
			cursor.setResults(new Object[][] {{file.getPath()}});
			shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
			// Delivers the result against the chooser intent, which ShadowActivity matches to the
			// original request and its request code.
			shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
		}
		idle();
	}

	/** Answers the open picker as a documents provider does: a content Uri with a stream and no _data row. */
	public static void document(Activity activity, File file) throws Exception {
		// Unlike pick, this checks neither the request code nor the picker type.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		Uri uri = Uri.parse("content://documents/image/" + file.getName().hashCode());
		// Only a stream is registered for this Uri, with no cursor, so the app must read the image
		// from the stream. A FileInputStream can be read only once.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
	}

	/** The dialog on screen, checked to be the one with this title. */
	public static AlertDialog dialog(String title) {
		// Takes the most recent dialog whatever created it. The cast fails if that dialog is not
		// an AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	public static void next(AlertDialog dialog) {
		// Presses the positive button, then idles so the dismissal and any following dialog or
		// started activity are done.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Presses the button that shows this word on the activity's screen. */
	public static void press(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<View>();
		// The match is case-insensitive and on containment, so "Save" would also match "Saved".
		// Requiring exactly one view makes such overlaps fail loudly.
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(word, 1, found.size());
		found.get(0).performClick();
		idle();
	}

	/** Reads an image file's type and size. */
	public static BitmapFactory.Options bounds(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only outWidth, outHeight and outMimeType are filled. No pixels are decoded, and
		// decodeFile returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return options;
	}

	/** The colour of a drawable: each placeholder is one colour. */
	public static int colour(Context context, int drawable) {
		// Reads the top-left pixel; the colour is valid only for a solid drawable.
		return BitmapFactory.decodeResource(context.getResources(), drawable).getPixel(0, 0);
	}

	/** Checks each cell that the grid's adapter makes, each from the one before as a scrolled grid recycles them. */
	public static void assertCells(GridView grid, int textId, int imageId, String[] titles, int[] thumbnails) {
		assertEquals(titles.length, grid.getAdapter().getCount());
		View cell = null;
		for (int i = 0; i < titles.length; i++) {
			// Passing the previous cell as convertView makes the adapter refill a recycled view,
			// and the text and image must still be correct for position i.
			cell = grid.getAdapter().getView(i, cell, grid);
			assertEquals(titles[i], ((TextView) cell.findViewById(textId)).getText().toString());
			assertEquals(colour(grid.getContext(), thumbnails[i]), shown((ImageView) cell.findViewById(imageId)).getPixel(0, 0));
		}
	}

	public static Bitmap shown(ImageView view) {
		// The cast fails if the view holds any drawable other than a BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Counts the pixels in the box that are near black (text drawn in black). */
	public static int dark(Bitmap bitmap, int left, int top, int right, int bottom) {
		return count(bitmap, left, top, right, bottom, false);
	}

	/** Counts the pixels in the box that are near white. */
	public static int light(Bitmap bitmap, int left, int top, int right, int bottom) {
		return count(bitmap, left, top, right, bottom, true);
	}

	/**
	 * The box is half-open: left and top are included, right and bottom are not. Alpha is ignored.
	 * Dark means a channel sum below 150, so (40,40,40) with sum 120 counts. Light means a sum
	 * above 700, so (240,240,240) with sum 720 counts.
	 */
	private static int count(Bitmap bitmap, int left, int top, int right, int bottom, boolean white) {
		int n = 0;
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				int p = bitmap.getPixel(x, y);
				int sum = Color.red(p) + Color.green(p) + Color.blue(p);
				if (white ? sum > 700 : sum < 150) {
					n++;
				}
			}
		}
		return n;
	}
}
