/*
 * Robolectric tests that drive the idcard app the way a user would. Each test starts depan, taps a
 * template in its grid, answers the photo picker through Screens.pick and fills the "Create
 * IDcard" dialog. Next then starts MainActivity, and the test checks that intent's extras.
 * MainActivity is rebuilt from that same intent, and its drawn card bitmap is checked pixel by
 * pixel. The steps must run in this order, because each Screens helper reads the request or dialog
 * that the previous action left on the shadow activity.
 */
package com.ralreza.idcard;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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

import static com.ralreza.Screens.assertCells;
import static com.ralreza.Screens.bounds;
import static com.ralreza.Screens.colour;
import static com.ralreza.Screens.dark;
import static com.ralreza.Screens.dialog;
import static com.ralreza.Screens.document;
import static com.ralreza.Screens.idle;
import static com.ralreza.Screens.image;
import static com.ralreza.Screens.next;
import static com.ralreza.Screens.pick;
import static com.ralreza.Screens.press;
import static com.ralreza.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap and Canvas draw real pixels, which the pixel comparisons and
 * dark-pixel counts on the drawn card depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdcardTest {
	/**
	 * The card tests find the photo on the card by this exact colour, so it must differ from every
	 * template colour.
	 */
	static final int PHOTO = Color.rgb(20, 40, 160);

	/**
	 * setup() runs create, start and resume. The extra idle runs anything posted to the main
	 * looper during setup, so it is done before the test taps.
	 */
	depan start() {
		depan screen = Robolectric.buildActivity(depan.class).setup().get();
		idle();
		return screen;
	}

	/** Taps the template, picks a photo and fills the form; returns the intent that Next started. */
	Intent fill(depan screen, int template, boolean female) throws Exception {
		((GridView) screen.findViewById(R.id.grid)).performItemClick(null, template, 0);
		pick(screen, 1, image("photo", PHOTO, 300, 346));
		AlertDialog form = dialog("Create IDcard");
		((EditText) form.findViewById(R.id.fragmentEditText1)).setText("Budi");
		((EditText) form.findViewById(R.id.fragmentEditText2)).setText("Jakarta");
		((NumberPicker) form.findViewById(R.id.fragmentNumberPicker1)).setValue(5);
		((NumberPicker) form.findViewById(R.id.fragmentNumberPicker2)).setValue(3);
		((NumberPicker) form.findViewById(R.id.fragmentNumberPicker3)).setValue(1990);
		// Male starts checked. The clicks switch to Female, back to Male and then to Female again,
		// which proves the two buttons exclude each other and leaves Female chosen.
		if (female) {
			RadioButton maleButton = (RadioButton) form.findViewById(R.id.fragmentRadioButton1);
			RadioButton femaleButton = (RadioButton) form.findViewById(R.id.fragmentRadioButton2);
			assertTrue(maleButton.isChecked());
			femaleButton.performClick();
			assertFalse(maleButton.isChecked());
			maleButton.performClick();
			assertFalse(femaleButton.isChecked());
			femaleButton.performClick();
			assertTrue(femaleButton.isChecked() && !maleButton.isChecked());
		}
		// The dialog must close on Next; a form that stayed open would fail the next assertion.
		next(form);
		assertFalse(form.isShowing());
		// getNextStartedActivity removes the intent from the queue, so the caller must keep this
		// returned copy.
		return shadowOf(screen).getNextStartedActivity();
	}

	/**
	 * Fills the form as Male and builds MainActivity from the very intent depan started, so the
	 * card reads the same extras a real launch would.
	 */
	MainActivity card(int template) throws Exception {
		Intent intent = fill(start(), template, false);
		assertEquals("Male", intent.getStringExtra("gender"));
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void startScreenListsTheFiveTemplates() {
		depan screen = start();
		String[] titles = {"Manchester United", "Arsenal F.C.", "Chelsea F.C.", "Liverpool F.C.", "Manchester City"};
		int[] thumbnails = {R.drawable.mu, R.drawable.arsenal, R.drawable.chelsea, R.drawable.liverpool, R.drawable.mc};
		assertCells((GridView) screen.findViewById(R.id.grid), R.id.grid_text, R.id.grid_image, titles, thumbnails);
	}

	@Test
	public void tappingATemplateSavesItAndACancelledPickOpensNoDialog() {
		depan screen = start();
		((GridView) screen.findViewById(R.id.grid)).performItemClick(null, 3, 0);
		// The tap saves the grid position under "id". Reading with -1 as the default proves the
		// key was written, since TinyDB's own default of 0 would hide a missing key for position
		// 0.
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(screen).getInt("id", -1));
		// A cancelled pick returns no data, and the test expects no form dialog to open after it.
		pick(screen, 1, null);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void nextOpensTheCardWithTheForm() throws Exception {
		File photo = image("photo", PHOTO, 300, 346);
		Intent intent = fill(start(), 1, true);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(photo.getPath(), intent.getStringExtra("path"));
		assertEquals("Budi", intent.getStringExtra("name"));
		// The born extra is the city, a space, then day-month-year from the three pickers with no
		// padding: "Jakarta", 5, 3, 1990 gives "Jakarta 5-3-1990".
		assertEquals("Jakarta 5-3-1990", intent.getStringExtra("born"));
		assertEquals("Female", intent.getStringExtra("gender"));
	}

	@Test
	public void cardShowsTemplatePhotoAndRows() throws Exception {
		MainActivity card = card(2);
		Bitmap shown = shown((ImageView) card.findViewById(R.id.mainImageView1));
		int template = colour(card, R.drawable.chelsea);
		// The card is always 600 by 380, whatever the photo size.
		assertEquals(600, shown.getWidth());
		assertEquals(380, shown.getHeight());
		assertEquals(template, shown.getPixel(5, 5));
		assertEquals(template, shown.getPixel(590, 370));
		// The photo covers x 428..577 and y 36..208 exactly.
		assertEquals(PHOTO, shown.getPixel(428, 36));
		assertEquals(PHOTO, shown.getPixel(577, 208));
		// One pixel past the photo's left, right and bottom edges must still show the template
		// colour, which pins the photo box exactly.
		assertEquals(template, shown.getPixel(427, 100));
		assertEquals(template, shown.getPixel(578, 100));
		assertEquals(template, shown.getPixel(500, 209));
		// Three text rows have baselines at y 140, 185 and 230. For each row, the label box (x 30
		// to 125) and the value box (x 130 to 420), from 25 above to 5 below the baseline, must
		// each hold more than 20 near-black pixels.
		for (int baseline : new int[] {140, 185, 230}) {
			assertTrue(dark(shown, 30, baseline - 25, 125, baseline + 5) > 20);
			assertTrue(dark(shown, 130, baseline - 25, 420, baseline + 5) > 20);
		}
		// Nothing dark appears above the first row (y below 110) or below the last (y from 240),
		// so the card draws exactly three rows.
		assertEquals(0, dark(shown, 0, 0, 420, 110) + dark(shown, 0, 240, 420, 380));
	}

	@Test
	public void theFormOutlivesARotation() throws Exception {
		ActivityController<depan> controller = Robolectric.buildActivity(depan.class).setup();
		((GridView) controller.get().findViewById(R.id.grid)).performItemClick(null, 1, 0);
		File photo = image("photo", PHOTO, 300, 346);
		pick(controller.get(), 1, photo);
		// recreate destroys depan and builds a new instance, as a rotation does. The form must
		// reappear and still hold the photo path, so that path has to outlive the first instance.
		controller.recreate();
		idle();
		next(dialog("Create IDcard"));
		// After recreate, controller.get() returns the new instance, so the started intent is read
		// from the rebuilt screen.
		assertEquals(photo.getPath(), shadowOf(controller.get()).getNextStartedActivity().getStringExtra("path"));
	}

	@Test
	public void aPhotoFromADocumentsProviderIsCopiedAndALargeOneSampled() throws Exception {
		depan screen = start();
		((GridView) screen.findViewById(R.id.grid)).performItemClick(null, 0, 0);
		// A documents provider gives only a stream and no _data path. The 1200 by 1384 photo is
		// four times the usual size on each side.
		document(screen, image("photo", PHOTO, 1200, 1384));
		next(dialog("Create IDcard"));
		MainActivity card = Robolectric.buildActivity(MainActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		// 1200 wide in and 150 wide kept is a scale of 8, which fits the card's 150-wide photo
		// box.
		assertEquals(150, card.portrait.getWidth());
		assertEquals(PHOTO, shown(card.preview).getPixel(500, 100));
	}

	@Test
	public void saveWritesTheCardOrShowsTheError() throws Exception {
		MainActivity card = card(0);
		press(card, "Save");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// Save always writes data.jpg at the external storage root, so each save overwrites the
		// last.
		File saved = new File(Environment.getExternalStorageDirectory(), "data.jpg");
		BitmapFactory.Options options = bounds(saved.getPath());
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(600, options.outWidth);
		assertEquals(380, options.outHeight);

		// Replacing the file with a directory of the same name makes the next save fail. The toast
		// must then carry the file system's error text instead of "Saved".
		assertTrue(saved.delete() && saved.mkdir());
		press(card, "Save");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Is a directory"));
	}

	@Test
	public void closeFinishesTheCard() throws Exception {
		MainActivity card = card(4);
		press(card, "Close");
		assertTrue(card.isFinishing());
	}
}
