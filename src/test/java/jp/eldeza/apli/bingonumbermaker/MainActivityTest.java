/*
 * Drives MainActivity under Robolectric through its settings keypad, dice screen, list screens,
 * options menu and web pages, and checks what each one shows. The helpers find views by class and
 * label prefix, searching the layout afresh on every call, so each check sees the screen as it is
 * after the last action. Clicks and menu actions idle the main looper so posted work finishes
 * before anything is asserted. JUnit builds a fresh activity for each test, with max 006 and min
 * 001 as the defaults. Rolling tests compare the drawn numbers with ranges and sorted copies built
 * by small list helpers.
 */
package jp.eldeza.apli.bingonumbermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * These are matched with startsWith, so a field label that carries its value still matches its
	 * prefix. The three list-button labels include the same line break as the buttons.
	 */
	private static final String MAX = "出目最大値：";
	private static final String MIN = "出目最小値：";
	private static final String ROLL = "サイコロを振る";
	private static final String DRAWN = "今まで出た目を\n出た順に表示";
	private static final String SORTED = "今まで出た目を\n昇順に表示";
	private static final String YET = "まだ出てない目を\n表示";

	private MainActivity activity;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so its views and options
		// menu exist before any test runs.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// Depth-first search of the shown screen for a view of the given class whose text starts with prefix.
	private <T extends View> T find(Class<T> type, String prefix, View v) {
		// A null prefix matches any view of the type. A non-null prefix needs a TextView type,
		// because the view is cast before its text is read.
		if(type.isInstance(v) && (prefix == null || ((TextView)v).getText().toString().startsWith(prefix))) {
			return type.cast(v);
		}
		// Leaf views fail the ViewGroup check and skip the loop. Children are searched in order,
		// so when two labels share a prefix, the earlier one wins.
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++) {
			T found = find(type, prefix, ((ViewGroup)v).getChildAt(i));
			if(found != null) {
				return found;
			}
		}
		return null;
	}

	private <T extends View> T find(Class<T> type, String prefix) {
		// Starting at the content root keeps the search inside the activity's own layout.
		return find(type, prefix, activity.findViewById(android.R.id.content));
	}

	private String text(String prefix) {
		return find(TextView.class, prefix).getText().toString();
	}

	private void click(String prefix) {
		// Asserting first makes a missing label fail with its prefix as the message, rather than
		// with a NullPointerException on the next line.
		assertNotNull(prefix, find(TextView.class, prefix));
		find(TextView.class, prefix).performClick();
		// Runs what the click handler posted, such as toasts or screen swaps, so the next lookup
		// sees the result.
		ShadowLooper.idleMainLooper();
	}

	private void type(String... keys) {
		for(String key : keys) {
			click(key);
		}
	}

	private int background(String prefix) {
		return ((ColorDrawable)find(TextView.class, prefix).getBackground()).getColor();
	}

	private Menu menu() {
		// Rebuilding the menu before reading it matters because its items depend on the current
		// screen. For example, item 1 appears only on list screens.
		activity.invalidateOptionsMenu();
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getOptionsMenu();
	}

	private void select(int id) {
		// Asserting the result fails the test when the current menu cannot perform an item with
		// that id.
		assertTrue(menu().performIdentifierAction(id, 0));
		ShadowLooper.idleMainLooper();
	}

	private List<String> rows() {
		ListView list = find(ListView.class, null);
		List<String> rows = new ArrayList<String>();
		for(int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built by the adapter with no recycled view, so rows can be read without
			// layout. Row 0 is the header.
			rows.add(((TextView)list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	// The "No.i        出目:N" rows that a list screen would show for these numbers.
	private static List<String> rows(String header, List<Integer> numbers) {
		List<String> rows = new ArrayList<String>();
		// The header is the button label without its line break, followed by a fixed hint line.
		rows.add("《" + header + "》\n※MENUボタン押下、「戻る」選択で戻ります");
		for(int i = 0; i < numbers.size(); i++) {
			rows.add("No." + (i + 1) + "        出目:" + numbers.get(i));
		}
		return rows;
	}

	// Rolls n times and gives the numbers shown, in draw order.
	private List<Integer> roll(int n) {
		List<Integer> drawn = new ArrayList<Integer>();
		for(int i = 0; i < n; i++) {
			click(ROLL);
			// substring(3) drops the three-character prefix, so a label reading 出目：5 gives 5.
			drawn.add(Integer.valueOf(text("出目：").substring(3)));
		}
		return drawn;
	}

	private static List<Integer> range(int min, int max) {
		List<Integer> all = new ArrayList<Integer>();
		for(int i = min; i <= max; i++) {
			all.add(i);
		}
		return all;
	}

	private static List<Integer> sorted(List<Integer> numbers) {
		List<Integer> copy = new ArrayList<Integer>(numbers);
		Collections.sort(copy);
		return copy;
	}

	@Test
	public void startShowsFullscreenSettings() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// At start the max field is active, shown red with 006, and min is green with 001.
		assertEquals(MAX + "006", text(MAX));
		assertEquals(Color.RED, background(MAX));
		assertEquals(MIN + "001", text(MIN));
		assertEquals(Color.GREEN, background(MIN));
		assertTrue(find(CheckBox.class, "一度出た目は出さない").isChecked());
		assertNotNull(find(TextView.class, " ０ "));
	}

	@Test
	public void tappedFieldTurnsRedAndTakesKeys() {
		click(MIN);
		assertEquals(Color.RED, background(MIN));
		assertEquals(Color.GREEN, background(MAX));
		click(" ５ ");
		// Digits enter from the right: min 001 with 5 becomes 015. Only the red field takes the
		// key.
		assertEquals(MIN + "015", text(MIN));
		assertEquals(MAX + "006", text(MAX));
		click(MAX);
		assertEquals(Color.RED, background(MAX));
		assertEquals(Color.GREEN, background(MIN));
		click(" ７ ");
		// Max 006 with 7 becomes 067.
		assertEquals(MAX + "067", text(MAX));
	}

	@Test
	public void keypadShiftsDigitsAndClears() {
		type(" １ ", " ２ ", " ３ ");
		assertEquals(MAX + "123", text(MAX));
		type(" ４ ", " ５ ", " ６ ");
		assertEquals(MAX + "456", text(MAX));
		type(" ７ ", " ８ ", " ９ ", " ０ ");
		// Fields hold three digits, so typing 7, 8, 9, 0 keeps only 890. The arrow shifts right
		// and drops the last digit, giving 089.
		assertEquals(MAX + "890", text(MAX));
		click("→");
		assertEquals(MAX + "089", text(MAX));
		click("クリア");
		// Clear empties only the active field, while all-clear zeroes both.
		assertEquals(MAX + "000", text(MAX));
		assertEquals(MIN + "001", text(MIN));
		click(" ７ ");
		click("オール\nクリア");
		assertEquals(MAX + "000", text(MAX));
		assertEquals(MIN + "000", text(MIN));
	}

	@Test
	public void uncheckedNumbersRepeatAndYetListIsGone() {
		click("一度出た目は出さない");
		// Unchecking greys the box text to rgb(125,125,125).
		assertEquals(Color.rgb(125, 125, 125), find(CheckBox.class, "一度出た目は出さない").getCurrentTextColor());
		click(MIN);
		type("オール\nクリア", " ２ ");
		click(MAX);
		click(" ３ ");
		click(" 設定完了 ");
		List<Integer> drawn = roll(12);
		assertTrue(find(TextView.class, ROLL).isEnabled());
		assertTrue(range(2, 3).containsAll(drawn));
		// With range 2..3, twelve draws from two values must repeat at least one number.
		assertTrue(drawn.size() > new HashSet<Integer>(drawn).size());
		assertNull(find(TextView.class, YET));
	}

	@Test
	public void settingDoneChecksTheRange() {
		// All-clear leaves 000 and 000. Settings are rejected unless max is greater than min, and
		// the settings screen stays.
		click("オール\nクリア");
		click(" 設定完了 ");
		assertEquals("最大値は最小値より大きい値を設定してください", ShadowToast.getTextOfLatestToast());
		assertNotNull(find(TextView.class, MAX));
		click(MIN);
		click(" ５ ");
		click(" 設定完了 ");
		assertNotNull(find(TextView.class, MAX));
		click(MAX);
		click(" ５ ");
		click(" 設定完了 ");
		assertNotNull(find(TextView.class, MAX));
		click(" ６ ");
		click(MIN);
		click(" ５ ");
		// Trace: min 005 with max 000 fails, then max 005 equals min and fails. Typing 6 then
		// gives max 056, and min 005 with 5 becomes 055.
		click(" 設定完了 ");
		// Without repeats, two rolls over 55..56 must draw both.
		assertEquals(Arrays.asList(55, 56), sorted(roll(2)));
	}

	@Test
	public void rollsDrawEachNumberOnceThenEnd() {
		click(" 設定完了 ");
		assertEquals("出目：未", text("出目："));
		List<Integer> drawn = roll(6);
		// With repeats off, six rolls over 1..6 exhaust the pool and draw each number once.
		assertEquals(range(1, 6), sorted(drawn));
		assertEquals("振った回数：6", text("振った回数："));
		assertEquals("出目：" + drawn.get(5), text("出目："));
		assertEquals("終了", text("終了"));
		// A disabled label reading 終了 appears once the pool is empty.
		assertFalse(find(TextView.class, "終了").isEnabled());
	}

	@Test
	public void drawOrderListShowsRollsInOrder() {
		click(" 設定完了 ");
		click(DRAWN);
		// Asking for a list before any roll gives a toast.
		assertEquals("まだ出目はありません", ShadowToast.getTextOfLatestToast());
		List<Integer> drawn = roll(4);
		click(DRAWN);
		assertEquals(rows("今まで出た目を出た順に表示", drawn), rows());
	}

	@Test
	public void ascendingListSortsAndKeepsDrawOrder() {
		click(" 設定完了 ");
		click(SORTED);
		assertEquals("まだ出目はありません", ShadowToast.getTextOfLatestToast());
		List<Integer> drawn = roll(5);
		click(SORTED);
		assertEquals(rows("今まで出た目を昇順に表示", sorted(drawn)), rows());
		// Menu item 1 returns to the dice screen. sorted() copies its list, so the draw-order list
		// afterwards still matches drawn.
		select(1);
		click(DRAWN);
		assertEquals(rows("今まで出た目を出た順に表示", drawn), rows());
	}

	@Test
	public void yetListShowsTheRestUntilAllAreDrawn() {
		click(" 設定完了 ");
		List<Integer> rest = range(1, 6);
		// Two rolls leave four numbers, listed in ascending order.
		rest.removeAll(roll(2));
		click(YET);
		assertEquals(rows("まだ出てない目を表示", rest), rows());
		select(1);
		roll(4);
		click(YET);
		// Four more rolls empty the pool, so the not-yet list gives a toast instead.
		assertEquals("すべての目がでました", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void returnItemOnlyOnListsAndBringsBackDice() {
		click(" 設定完了 ");
		// The dice screen has no return item, and returning from a list keeps the count and the
		// last number.
		assertNull(menu().findItem(1));
		List<Integer> drawn = roll(2);
		click(DRAWN);
		assertEquals("戻る", menu().findItem(1).getTitle().toString());
		select(1);
		assertEquals("振った回数：2", text("振った回数："));
		assertEquals("出目：" + drawn.get(1), text("出目："));
		assertNull(menu().findItem(1));
	}

	@Test
	public void backToSettingsKeepsValues() {
		// Key 2 shifts max 006 to 062. Going back to settings keeps both values, and with no rolls
		// the not-yet list shows 1..62.
		type(" ２ ", " 設定完了 ", "設定に戻る");
		assertEquals(MAX + "062", text(MAX));
		assertEquals(MIN + "001", text(MIN));
		type(" 設定完了 ", YET);
		assertEquals(rows("まだ出てない目を表示", range(1, 62)), rows());
	}

	@Test
	public void resetRefillsThePool() {
		click(" 設定完了 ");
		roll(6);
		// Reset restores the unrolled label and zero count, re-enables rolling and refills the
		// pool with the full range.
		click("リセット");
		assertEquals("出目：未", text("出目："));
		assertEquals("振った回数：0", text("振った回数："));
		assertTrue(find(TextView.class, ROLL).isEnabled());
		click(YET);
		assertEquals(rows("まだ出てない目を表示", range(1, 6)), rows());
	}

	@Test
	public void privacyPolicyLoadsInWebView() {
		// Menu item 2 loads the privacy policy page into the webview.
		select(2);
		WebView web = activity.findViewById(R.id.webview);
		assertEquals("https://apps.example/android_appli/ex/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void homePageLoadsWithJavaScript() {
		// Menu item 3 loads the home page with JavaScript enabled.
		select(3);
		WebView web = activity.findViewById(R.id.webview);
		assertEquals("https://apps.example/home/", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void everyScreenHasABanner() {
		// A banner AdView is checked on the settings, dice and list screens.
		assertNotNull(find(AdView.class, null));
		click(" 設定完了 ");
		assertNotNull(find(AdView.class, null));
		roll(1);
		click(DRAWN);
		assertNotNull(find(AdView.class, null));
	}
}
