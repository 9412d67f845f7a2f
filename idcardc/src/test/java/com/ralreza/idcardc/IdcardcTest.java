/*
 * Robolectric tests for the idcardc app, which has fourteen templates. The BBM and Blogger
 * templates first ask for a fourth row, which is stored under "value". A "New ID" flow stores a
 * name, a logo, a colour and a flag. The card offers save, share and install. Every test drives
 * depan through grid taps and dialogs in the order the app shows them, reads the default
 * SharedPreferences the app writes, then builds MainActivity from the intent Next started and
 * checks its drawn bitmap.
 */
package com.ralreza.idcardc;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static com.ralreza.Screens.assertCells;
import static com.ralreza.Screens.bounds;
import static com.ralreza.Screens.colour;
import static com.ralreza.Screens.dark;
import static com.ralreza.Screens.dialog;
import static com.ralreza.Screens.document;
import static com.ralreza.Screens.idle;
import static com.ralreza.Screens.image;
import static com.ralreza.Screens.light;
import static com.ralreza.Screens.next;
import static com.ralreza.Screens.pick;
import static com.ralreza.Screens.press;
import static com.ralreza.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdcardcTest {
	/**
	 * The photo is found on the card by this exact colour.
	 */
	static final int PHOTO = Color.rgb(20, 40, 160);

	depan start() {
		depan screen = Robolectric.buildActivity(depan.class).setup().get();
		idle();
		return screen;
	}

	/**
	 * These are the same preferences TinyDB writes. Tests read with -1 or null as the default, so
	 * an unwritten key differs from TinyDB's own 0 or "" defaults.
	 */
	SharedPreferences stored(depan screen) {
		return PreferenceManager.getDefaultSharedPreferences(screen);
	}

	void tap(depan screen, int template) {
		((GridView) screen.findViewById(R.id.grid)).performItemClick(null, template, 0);
		// Idling lets any dialog that the tap shows, such as the BBM prompt, open before the test
		// looks for it.
		idle();
	}

	/** Answers the open photo picker, fills "Create IDcard" as a woman and opens the card that Next starts. */
	MainActivity card(depan screen) throws Exception {
		// Must run while the photo picker with request code 1 is waiting, after a template tap or
		// the last prompt before the picker.
		File photo = image("photo", PHOTO, 300, 346);
		pick(screen, 1, photo);
		AlertDialog form = dialog("Create IDcard");
		((EditText) form.findViewById(R.id.fragmentEditText1)).setText("Budi");
		((EditText) form.findViewById(R.id.fragmentEditText2)).setText("Jakarta");
		((NumberPicker) form.findViewById(R.id.fragmentNumberPicker1)).setValue(5);
		((NumberPicker) form.findViewById(R.id.fragmentNumberPicker2)).setValue(3);
		((NumberPicker) form.findViewById(R.id.fragmentNumberPicker3)).setValue(1990);
		RadioButton maleButton = (RadioButton) form.findViewById(R.id.fragmentRadioButton1);
		RadioButton femaleButton = (RadioButton) form.findViewById(R.id.fragmentRadioButton2);
		// Female, then Male, then Female: this proves the buttons exclude each other and leaves
		// the card's gender as Female.
		femaleButton.performClick();
		assertFalse(maleButton.isChecked());
		maleButton.performClick();
		assertFalse(femaleButton.isChecked());
		femaleButton.performClick();
		next(form);
		assertFalse(form.isShowing());
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(photo.getPath(), intent.getStringExtra("path"));
		assertEquals("Budi", intent.getStringExtra("name"));
		assertEquals("Jakarta 5-3-1990", intent.getStringExtra("born"));
		assertEquals("Female", intent.getStringExtra("gender"));
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	Bitmap shownCard(MainActivity card) {
		return shown((ImageView) card.findViewById(R.id.mainImageView1));
	}

	/** Checks the photo at (428,36), 150 by 173, and the Name, Born and Gender rows. */
	void assertPhotoAndRows(Bitmap shown, int background) {
		// The photo's top-left (428,36) and bottom-right (577,208) corners give a box 150 by 173.
		// The next two checks sit one pixel past its right and bottom edges.
		assertEquals(PHOTO, shown.getPixel(428, 36));
		assertEquals(PHOTO, shown.getPixel(577, 208));
		assertEquals(background, shown.getPixel(578, 100));
		assertEquals(background, shown.getPixel(500, 209));
		// For each row baseline, the label box (x 25 to 120) and the value box (x 125 to 420),
		// from 22 above to 5 below the baseline, must each hold more than 20 near-black pixels.
		for (int baseline : new int[] {140, 185, 230}) {
			assertTrue(dark(shown, 25, baseline - 22, 120, baseline + 5) > 20);
			assertTrue(dark(shown, 125, baseline - 22, 420, baseline + 5) > 20);
		}
	}

	int[] fourthRowLabel(Bitmap shown) {
		// Copies the fourth row's label box, x 25 to 119 and y 253 to 279. The stride of 95 equals
		// the width, so the rows pack into 95 times 27, or 2565, ints.
		int[] pixels = new int[95 * 27];
		shown.getPixels(pixels, 0, 95, 25, 253, 95, 27);
		return pixels;
	}

	@Test
	public void startScreenListsTheFourteenTemplates() {
		depan screen = start();
		// Grid positions follow this order: 0 is BBM, 1 is Blogger, and 4 is Chelsea. Titles must
		// match exactly, including the double space in "F.C  Bayern Munchen".
		String[] titles = {"BBM ID", "Blogger ID", "Manchester United", "Arsenal F.C.", "Chelsea F.C.",
				"Liverpool F.C.", "Manchester City", "Real Madrid C.F.", "F.C. Barcelona", "F.C  Bayern Munchen",
				"Borussia Dortmund", "A.S. Roma", "F.C. Internazionale Milano", "A.C. Milan"};
		int[] thumbnails = {R.drawable.bbm, R.drawable.blogger, R.drawable.mu, R.drawable.arsenal,
				R.drawable.chelsea, R.drawable.liverpool, R.drawable.mc, R.drawable.madrid, R.drawable.barca,
				R.drawable.bayern, R.drawable.bd, R.drawable.roma, R.drawable.inter, R.drawable.milan};
		assertCells((GridView) screen.findViewById(R.id.grid), R.id.grid_text, R.id.grid_image, titles, thumbnails);
	}

	@Test
	public void aTemplateOpensThePickerAndACancelledPickOpensNoDialog() {
		depan screen = start();
		// Position 5 is a plain template, so the tap opens the picker directly.
		tap(screen, 5);
		assertEquals(5, stored(screen).getInt("id", -1));
		pick(screen, 1, null);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aTemplateCardShowsTheTemplatePhotoAndThreeRows() throws Exception {
		depan screen = start();
		tap(screen, 4);
		Bitmap shown = shownCard(card(screen));
		int template = colour(screen, R.drawable.chelsea);
		assertEquals(template, shown.getPixel(5, 5));
		assertPhotoAndRows(shown, template);
		// No dark pixels at y 245 or below proves a plain template draws no fourth row.
		assertEquals(0, dark(shown, 0, 245, 420, 380));
	}

	@Test
	public void bbmAndBloggerAskForTheFourthRow() throws Exception {
		depan screen = start();
		tap(screen, 0);
		// BBM asks for its pin before the photo picker. After Next saves the pin under "value",
		// card(screen) expects the picker to be waiting.
		AlertDialog ask = dialog("Pin BBM");
		((EditText) ask.findViewById(R.id.popupEditText1)).setText("7A1B2C3D");
		next(ask);
		assertEquals("7A1B2C3D", stored(screen).getString("value", null));
		Bitmap pin = shownCard(card(screen));
		assertPhotoAndRows(pin, colour(screen, R.drawable.bbm));
		// The fourth row's value box, y 253 to 280, holds the pin's text.
		assertTrue(dark(pin, 125, 253, 420, 280) > 20);

		screen = start();
		tap(screen, 1);
		ask = dialog("Your Web (Without Http://)");
		((EditText) ask.findViewById(R.id.popupEditText1)).setText("ralreza.blogspot.com");
		next(ask);
		assertEquals("ralreza.blogspot.com", stored(screen).getString("value", null));
		Bitmap blog = shownCard(card(screen));
		assertTrue(dark(blog, 25, 253, 120, 280) > 20);
		// The two label boxes must differ, so the fourth row's label depends on the template.
		assertFalse(Arrays.equals(fourthRowLabel(pin), fourthRowLabel(blog)));
	}

	@Test
	public void theDialogsOutliveARotation() throws Exception {
		ActivityController<depan> controller = Robolectric.buildActivity(depan.class).setup();
		tap(controller.get(), 0);
		// The first recreate happens while "Pin BBM" is showing, and the prompt must come back on
		// the new instance.
		controller.recreate();
		idle();
		AlertDialog ask = dialog("Pin BBM");
		((EditText) ask.findViewById(R.id.popupEditText1)).setText("7A1B2C3D");
		next(ask);
		assertEquals("7A1B2C3D", stored(controller.get()).getString("value", null));
		File photo = image("photo", PHOTO, 300, 346);
		pick(controller.get(), 1, photo);
		// The second recreate happens while the form is up, and the photo path must survive it.
		controller.recreate();
		idle();
		next(dialog("Create IDcard"));
		assertEquals(photo.getPath(), shadowOf(controller.get()).getNextStartedActivity().getStringExtra("path"));
	}

	@Test
	public void aPhotoFromADocumentsProviderIsCopiedAndALargeOneSampled() throws Exception {
		depan screen = start();
		tap(screen, 2);
		document(screen, image("photo", PHOTO, 1200, 1384));
		next(dialog("Create IDcard"));
		MainActivity card = Robolectric.buildActivity(MainActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		// 1200 wide in and 300 kept is a scale of 4, yet the photo is still drawn into the
		// 150-wide box, as the sampled pixel shows.
		assertEquals(300, card.photoBitmap.getWidth());
		assertEquals(PHOTO, shownCard(card).getPixel(500, 100));
	}

	@Test
	public void newIdDrawsTheNameLogoAndColour() throws Exception {
		depan screen = start();
		// New ID runs a name prompt, then a logo picker, then a colour list, and each step stores
		// its answer before the next opens.
		press(screen, "New ID");
		AlertDialog name = dialog("Name IDcard");
		((EditText) name.findViewById(R.id.popupEditText1)).setText("ACME");
		next(name);
		assertEquals("ACME", stored(screen).getString("nameid", null));
		File logo = image("logo", Color.RED, 100, 100);
		// The logo picker uses request code 2, which keeps it apart from the photo picker's code
		// 1, and its path is stored under "logo".
		pick(screen, 2, logo);
		assertEquals(logo.getPath(), stored(screen).getString("logo", null));
		AlertDialog colours = dialog("Color IDcard");
		((ListView) colours.findViewById(R.id.colorListView1)).performItemClick(null, 4, 0);
		idle();
		assertFalse(colours.isShowing());
		assertEquals(4, stored(screen).getInt("color", -1));
		assertTrue(stored(screen).getBoolean("newid", false));

		Bitmap shown = shownCard(card(screen));
		// Colour index 4 is expected to paint the black drawable's colour across the card.
		int background = colour(screen, R.drawable.black);
		assertEquals(background, shown.getPixel(5, 370));
		assertPhotoAndRows(shown, background);
		// The corner logo lightens the background, the bottom one darkens it.
		assertEquals(Color.rgb(255, Color.green(background), Color.blue(background)), shown.getPixel(45, 45));
		assertEquals(Color.rgb(Color.red(background), 0, 0), shown.getPixel(505, 325));
		// The faint logo darkens the background a little.
		int faint = shown.getPixel(100, 280);
		assertEquals(Color.red(background), Color.red(faint));
		assertTrue(Color.green(faint) < Color.green(background) - 20 && Color.green(faint) > 20);
		// More than 50 near-white pixels in x 80 to 420, y 25 to 75, show the name drawn in light
		// text.
		assertTrue(light(shown, 80, 25, 420, 75) > 50);
	}

	@Test
	public void saveWritesANumberedJpeg() throws Exception {
		depan screen = start();
		tap(screen, 2);
		MainActivity card = card(screen);
		press(card, "Save");
		String said = ShadowToast.getTextOfLatestToast();
		String folder = Environment.getExternalStorageDirectory() + "/IDcard/";
		// The toast carries the saved path, a run of digits plus .jpg under IDcard/. The test
		// reads the file back from that path.
		assertTrue(said, said.matches("Saved : " + folder + "\\d+\\.jpg"));
		BitmapFactory.Options options = bounds(said.substring("Saved : ".length()));
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(600, options.outWidth);
		assertEquals(380, options.outHeight);
	}

	@Test
	public void shareSendsAPngFromDownloads() throws Exception {
		depan screen = start();
		tap(screen, 3);
		MainActivity card = card(screen);
		press(card, "Share");
		Intent chooser = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		File file = new File(stream.getPath());
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.getParentFile());
		BitmapFactory.Options options = bounds(file.getPath());
		assertEquals("image/png", options.outMimeType);
		assertEquals(600, options.outWidth);
	}

	@Test
	public void installOpensTheMarketAndCloseFinishes() throws Exception {
		depan screen = start();
		press(screen, "Install");
		Intent market = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The start screen and the card open store pages for different package ids.
		assertEquals("market://details?id=com.example.fone", market.getDataString());

		tap(screen, 2);
		MainActivity card = card(screen);
		press(card, "Install");
		market = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.ralreza.fone", market.getDataString());
		press(card, "Close");
		assertTrue(card.isFinishing());
	}
}
