/*
 * Draws random integers from a user-chosen inclusive range, with or without repeats, using layouts
 * built entirely in code. The settings screen keypad edits two three-digit strings. "設定完了" parses
 * them, resetDice fills the pool alDeme, and dspScrnDice shows the roll screen. Each roll moves a
 * value from alDeme into the history alSave. The list screens read those two lists. menuflg links
 * the list screens to the options menu's "戻る", which returns through dspScrnDice. The settings and
 * dice layouts are cached in fields and reused, while list screens are rebuilt every time.
 */
package jp.eldeza.apli.bingonumbermaker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity {
	/**
	 * MAX and MIN are indices into dataText and also the two values selectText can take, so the
	 * keypad writes into whichever entry is selected.
	 */
	private final int MAX = 0;
	private final int MIN = 1;
	/**
	 * Menu item id for "戻る"; ids 2 and 3 are written as literals in the menu methods, so any new
	 * item must avoid 1 to 3.
	 */
	private final int MENU_RETURN = 1;

	/**
	 * Built once by dspScrnSetting and kept, so returning to settings shows the same views and the
	 * values typed before.
	 */
	private TableLayout	settingLayout = null;

	private TextView	tvMax = null;
	private TextView	tvMin = null;

	private CheckBox	ckUnq = null;

	private TableLayout	diceLayout = null;

	private TextView	tvDice = null;
	private TextView	tvCnt = null;
	private Button		buttonDice = null;

	/**
	 * Starts at MAX, matching tvMax's initial red highlight.
	 */
	private int			selectText = MAX;
	/**
	 * Each entry holds exactly three digit characters; every keypad handler keeps that length by
	 * dropping one character as it adds one, so substring(1) and substring(0,2) stay in range.
	 */
	private String[]	dataText= {"006","001"};			// 最大値、最小値
	/**
	 * Counter read by the digit-key listeners as they are created; see the keypad loop.
	 */
	private int			num = 0;

	/**
	 * Read by rand on every roll and by dspScrnDice to decide whether the remaining-values row is
	 * shown.
	 */
	private boolean		blUnq = true;					// 一度出た目を再度出すかどうか

	/**
	 * Value of the last draw; max and min below are the parsed inclusive bounds and cnt counts
	 * rolls since the last reset.
	 */
	private int			dice = 0;
	private int			max = 0;
	private int			min = 0;
	private int			cnt = 0;

	/**
	 * Pixel width of the display, read in onCreate; dice screen buttons take a half or a third of
	 * it.
	 */
	private int			SCREEN_WIDTH = 0;

	/**
	 * Starts as every integer from min to max in ascending order and only loses entries, so it
	 * stays ascending.
	 */
	private ArrayList<Integer>	alDeme = null;				// 残りサイコロの目
	/**
	 * Gets every drawn value in draw order, including repeats when blUnq is false.
	 */
	private ArrayList<Integer>	alSave = null;				// 今まで出したサイコロの目

	/**
	 * True while a list screen is shown; it gates the "戻る" menu item and tells dspScrnDice to
	 * reuse diceLayout instead of rebuilding it.
	 */
	private boolean		menuflg = false;		// 一覧画面を表示中かどうか

	private AdView		adView1 = null;			// バナー広告1
	private AdView		adView2 = null;			// バナー広告2
	private final String unitID = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * Used only by rand(int); rand() makes its own Random on each call.
	 */
	Random		rnd = new Random();

	/**
	 * Shorthands for the layout sizes used by the list screens.
	 */
	private static final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	private static final int FP = LinearLayout.LayoutParams.FILL_PARENT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTheme(android.R.style.Theme_Holo);
		// Captured before any screen is built because dspScrnDice sizes its buttons from it.
		SCREEN_WIDTH = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();		// 画面横サイズ100%
		dspScrnSetting();
	}

	/**
	 * トーストメッセージ表示
	 */
	public void displayMessage(String strMsg) {
		Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 設定画面
	 */
	public void dspScrnSetting() {
		// 再生成時は広告だけ再設定
		if(settingLayout != null) {
			// Later calls reuse the cached layout, values and selection; the banner is detached
			// and appended again so it is the last child before the layout is shown.
			settingLayout.removeView(adView1);
			settingLayout.addView(adView1);
			setContentView(settingLayout);
			return;
		}

		/**
		 *  settingPage
		 */
		settingLayout = new TableLayout(this);
		settingLayout.setBackgroundColor(Color.WHITE);
		settingLayout.setGravity(Gravity.CENTER);
		// 最大値表示
		tvMax = new TextView(this);
		tvMax.setText("出目最大値：" + dataText[MAX]);
		tvMax.setGravity(Gravity.CENTER);
		tvMax.setSingleLine();
		tvMax.setBackgroundColor(Color.RED);
		tvMax.setTextColor(Color.BLACK);
		tvMax.setTextSize(20);
		// Tapping a label selects it for keypad input: the tapped label turns red, the other turns
		// green, and selectText routes later digits to that entry.
		tvMax.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView tv = (TextView)v;
				tv.setText("出目最大値：" + dataText[MAX]);
				tv.setBackgroundColor(Color.RED);
				tvMin.setBackgroundColor(Color.GREEN);
				selectText = MAX;
			}
		});
		settingLayout.addView(tvMax);
		br(settingLayout);
		// 最小値表示
		tvMin = new TextView(this);
		tvMin.setText("出目最小値：" + dataText[MIN]);
		tvMin.setGravity(Gravity.CENTER);
		tvMin.setSingleLine();
		tvMin.setBackgroundColor(Color.GREEN);
		tvMin.setTextColor(Color.BLACK);
		tvMin.setTextSize(20);
		tvMin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView tv = (TextView)v;
				tv.setText("出目最小値：" + dataText[MIN]);
				tv.setBackgroundColor(Color.RED);
				tvMax.setBackgroundColor(Color.GREEN);
				selectText = MIN;
			}
		});
		settingLayout.addView(tvMin);
		br(settingLayout);

		// 一度出た目は出さないチェックボックス
		ckUnq = new CheckBox(this);
		ckUnq.setChecked(true);
		ckUnq.setText("一度出た目は出さない");
		ckUnq.setTextColor(Color.BLACK);
		ckUnq.setTextSize(16);
		// Unchecking lets values repeat. The dice screen can only be reached from here through
		// "設定完了", so the change takes effect with the fresh pool built there.
		ckUnq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ckUnq.isChecked()) {
					blUnq = true;
					((CheckBox)v).setTextColor(Color.BLACK);
				}
				else {
					blUnq = false;
					((CheckBox)v).setTextColor(Color.rgb(125,125,125));
				}
			};
		});
		settingLayout.addView(ckUnq);
		br(settingLayout);

		// テンキー生成
		String[][] strKey = {
				{" １ ", " ２ ", " ３ ", "オール\nクリア"},
				{" ４ ", " ５ ", " ６ ", "クリア"},
				{" ７ ", " ８ ", " ９ ", "→"},
				{" ０ ", " 設定完了 "}
		};
		// The first three rows hold digit keys in columns 0 to 2 and a function key in column 3,
		// chosen by row.
		for(int i = 0; i < 3; i++) {
			TableRow	tableRow = new TableRow(this);
			android.widget.TableRow.LayoutParams lp1 =
					new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
			tableRow.setLayoutParams(lp1);
			tableRow.setGravity(Gravity.CENTER);
			settingLayout.addView(tableRow);
			for(int j = 0; j < 4; j++) {
				Button	btn = new Button(this);
				btn.setText(strKey[i][j]);
				if(j==3) {
					switch(i) {
					case 0:
						btn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// All-clear resets both bounds, regardless of which one is
								// selected.
								dataText[MAX] = dataText[MIN] = "000";
								tvMax.setText("出目最大値：" + dataText[MAX]);
								tvMin.setText("出目最小値：" + dataText[MIN]);
							}
						});
						break;
					case 1:
						btn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Clear zeroes only the selected entry.
								dataText[selectText] = "000";
								switch(selectText) {
									case MAX:	tvMax.setText("出目最大値：" + dataText[MAX]);
												break;
									case MIN:	tvMin.setText("出目最小値：" + dataText[MIN]);
												break;
									default:	break;
								}
							}
						});
						break;
					case 2:
						btn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Backspace shifts the digits right and pads a leading zero, e.g.
								// "062" becomes "006".
								dataText[selectText] = "0" + dataText[selectText].substring(0,2);
								tvMax.setText("出目最大値：" + dataText[MAX]);
								tvMin.setText("出目最小値：" + dataText[MIN]);
							}
						});
						break;
					default:
						break;
					}
				}
				else {
					// Incremented before each digit listener is constructed, and strNum copies it
					// at construction, so the keys get 1 to 9 in reading order; e.g. row 1, column
					// 0 is the fourth digit key and gets "4".
					num++;
					btn.setOnClickListener(new OnClickListener() {
						String strNum = String.valueOf(num);
						@Override
						public void onClick(View v) {
							// Typing shifts digits left and drops the leftmost, e.g. "006" then 2
							// gives "062", then 5 gives "625"; a bound can never exceed 999.
							dataText[selectText] = dataText[selectText].substring(1) + strNum;
							tvMax.setText("出目最大値：" + dataText[MAX]);
							tvMin.setText("出目最小値：" + dataText[MIN]);
						}
					});
				}
				tableRow.addView(btn);
			}
		}
		// ０
		TableRow	tableRow = new TableRow(this);
		TableRow.LayoutParams lp1 =
				new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
		Button		btn = new Button(this);
		btn.setText(strKey[3][0]);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "0" key behaves like the digit keys but always appends "0".
				dataText[selectText] = dataText[selectText].substring(1) + "0";
				tvMax.setText("出目最大値：" + dataText[MAX]);
				tvMin.setText("出目最小値：" + dataText[MIN]);
			}
		});
		tableRow.addView(btn, lp1);
		tableRow.setGravity(Gravity.CENTER);
		// 設定完了
		TableRow.LayoutParams lp2 =
				new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
		// Spans the three remaining columns so the last row fills the same width as the rows
		// above.
		lp2.span = 3;
		btn = new Button(this);
		btn.setText(strKey[3][1]);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both strings contain only digits, so parseInt succeeds; "000" parses to 0,
				// allowing 0 as the minimum.
				max = Integer.parseInt(dataText[MAX]);
				min = Integer.parseInt(dataText[MIN]);
				// Equal bounds are rejected too, so the pool always has at least two values; e.g.
				// "006" and "001" give the six values 1 to 6.
				if(max <= min) {
					displayMessage("最大値は最小値より大きい値を設定してください");
					return;
				}
				// Every completion starts a fresh pool and count, then the dice screen is rebuilt
				// so it reflects the current blUnq.
				resetDice();
				dspScrnDice();
			}
		});
		tableRow.addView(btn, lp2);
		settingLayout.addView(tableRow);
		// 広告とりあえず
		adView1 = new AdView(this);
		adView1.setAdSize(AdSize.BANNER);
		adView1.setAdUnitId(unitID);
		// Initializes the ads library with an empty completion callback, then requests a banner
		// for the shared unit id.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView1.loadAd(adRequest);
		// A blank white text view used as a gap above the banner.
		TextView	tv = new TextView(this);
		tv.setBackgroundColor(Color.WHITE);
		tv.setTextSize(20);
		settingLayout.addView(tv);
		settingLayout.addView(adView1);
		setContentView(settingLayout);
	}

	/**
	 * サイコロ画面
	 */
	public void dspScrnDice() {
		// 一覧画面から戻る時は広告だけ再設定
		if(menuflg) {
			// Coming back from a list screen keeps the current rolls and views, re-appending only
			// the banner. Clearing the flag here also drops "戻る" from the next menu.
			menuflg = false;
			diceLayout.removeView(adView2);
			diceLayout.addView(adView2);
			setContentView(diceLayout);
			return;
		}

		/**
		 *  once created diceScreen
		 */
		diceLayout = new TableLayout(this);
		diceLayout.setBackgroundColor(Color.WHITE);
		diceLayout.setGravity(Gravity.CENTER);
		// 出目を書くパーetc
		tvDice = new TextView(this);
		tvDice.setText("出目：未");
		tvDice.setGravity(Gravity.CENTER);
		tvDice.setSingleLine();
		tvDice.setTextColor(Color.RED);
		tvDice.setTextSize(30);
		diceLayout.addView(tvDice);
		br(diceLayout);
		// 振った回数etc
		tvCnt = new TextView(this);
		tvCnt.setText("振った回数：" + cnt);
		tvCnt.setGravity(Gravity.CENTER);
		tvCnt.setSingleLine();
		tvCnt.setTextColor(Color.BLACK);
		tvCnt.setTextSize(10);
		diceLayout.addView(tvCnt);
		br(diceLayout);
		// 振るボタンetc
		buttonDice = new Button(this);
		buttonDice.setText("サイコロを振る");
		buttonDice.setEnabled(true);
		buttonDice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count rises before the draw. The empty check runs after it, so the button is
				// disabled once the roll that empties alDeme is shown and rand is never reached
				// with an empty pool. With blUnq false the pool never empties, so the button stays
				// enabled.
				cnt++;
				rand();
				tvDice.setText("出目：" + dice);
				tvCnt.setText("振った回数：" + cnt);
				if(alDeme.isEmpty()==true) {
					Button btn = (Button)v;
					btn.setText("終了");
					btn.setEnabled(false);
				}
			}
		});
		diceLayout.addView(buttonDice);
		br(diceLayout);
		// 今まで出た目をどうするテーブル
		TableRow	tableRow = new TableRow(this);
		TableRow.LayoutParams lp1 =
				new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
		tableRow.setLayoutParams(lp1);
		tableRow.setGravity(Gravity.CENTER);
		diceLayout.addView(tableRow);
		// 今まで出た目を出た順に表示
		Button btn = new Button(this);
		btn.setText("今まで出た目を\n出た順に表示");
		btn.setWidth(SCREEN_WIDTH/2);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cnt is zero right after every reset, when alSave is also empty, so the history
				// lists never open empty.
				if(cnt == 0) {
					displayMessage("まだ出目はありません");
				}
				else {
					menuflg = true;
					dspScrnDemeList();
				}
			}
		});
		tableRow.addView(btn);
		// 今まで出た目を昇順に表示
		btn = new Button(this);
		btn.setText("今まで出た目を\n昇順に表示");
		btn.setWidth(SCREEN_WIDTH/2);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cnt == 0) {
					displayMessage("まだ出目はありません");
				}
				else {
					menuflg = true;
					dspScrnSortList();
				}
			}
		});
		tableRow.addView(btn);
		// 改行
		TableRow	tableRow2 = new TableRow(this);
		TableRow.LayoutParams lp2 =
				new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
		tableRow2.setLayoutParams(lp2);
		tableRow2.setGravity(Gravity.CENTER);
		// The remaining-values row is attached only when draws are unique; with repeats allowed,
		// alDeme never shrinks and would always list the full range.
		if(blUnq) {
			diceLayout.addView(tableRow2);
		}
		// まだ出て無い目をどうする
		btn = new Button(this);
		btn.setText("まだ出てない目を\n表示");
		btn.setWidth(SCREEN_WIDTH/2);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shown once every value has been drawn.
				if(alDeme.isEmpty()==true) {
					displayMessage("すべての目がでました");
				}
				else {
					menuflg = true;
					dspScrnYetList();
				}
			}
		});
		tableRow2.addView(btn);
		br(diceLayout);
		// リセットetc
		TableRow	tableRow3 = new TableRow(this);
		TableRow.LayoutParams lp3 =
				new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
		tableRow3.setLayoutParams(lp3);
		tableRow3.setGravity(Gravity.CENTER);
		diceLayout.addView(tableRow3);
		// 設定に戻る
		btn = new Button(this);
		btn.setText("設定に戻る");
		btn.setWidth(SCREEN_WIDTH/3);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the cached settings screen; the pool and count stay until "設定完了"
				// resets them.
				dspScrnSetting();
			}
		});
		tableRow3.addView(btn);
		// リセット
		btn = new Button(this);
		btn.setText("リセット");
		btn.setWidth(SCREEN_WIDTH/3);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// resetDice clears the history and refills the pool. dspScrnDice then runs with
				// menuflg false and builds a new layout with new tvDice, tvCnt and buttonDice, and
				// the following lines write to those new views.
				resetDice();
				dspScrnDice();
				tvDice.setText("出目：未");
				tvCnt.setText("振った回数：" + cnt);
				buttonDice.setText("サイコロを振る");
				buttonDice.setEnabled(true);
			}
		});
		tableRow3.addView(btn);
		// 広告とりあえず
		adView2 = new AdView(this);
		adView2.setAdSize(AdSize.BANNER);
		adView2.setAdUnitId(unitID);
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView2.loadAd(adRequest);
		TextView	tv = new TextView(this);
		tv.setBackgroundColor(Color.WHITE);
		tv.setTextSize(20);
		diceLayout.addView(tv);
		diceLayout.addView(adView2);
		setContentView(diceLayout);
	}

	/**
	 * 今まで出た目を出た順に表示するレイアウト
	 */
	public void dspScrnDemeList() {
		// A header row followed by one numbered row per draw, in draw order, numbered from 1.
		List<String>	lst = new ArrayList<String>();
		lst.add("《今まで出た目を出た順に表示》\n※MENUボタン押下、「戻る」選択で戻ります");
		int				i = 1;
		Iterator<Integer>	itr = alSave.iterator();
		while(itr.hasNext()) {
			lst.add("No." + i + "        出目:" + itr.next());
			i++;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.listview, lst);
		ListView list = new ListView(MainActivity.this);
		list.setAdapter(adapter);
		LinearLayout	layout = new LinearLayout(MainActivity.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.TOP);
		layout.setScrollbarFadingEnabled(false);
		// 広告とりあえず
		AdView adView = new AdView(MainActivity.this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(unitID);
		MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		ScrollView scroll = new ScrollView(MainActivity.this);
		scroll.setFillViewport(true);
		TableRow.LayoutParams lp_scroll2 =
				new TableRow.LayoutParams(WC,WC);
		TableRow.LayoutParams lp_scroll =
				new TableRow.LayoutParams(WC,FP);
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		// The scroll area is the display height minus six banner heights, leaving room for the
		// spacer and banner below it; e.g. a display 1280 high with a banner 50 high gives 980.
		lp_scroll.height = point.y - (adView.getAdSize().getHeight()*6);
		scroll.addView(list);
		layout.addView(scroll, lp_scroll);
		TextView tv = new TextView(MainActivity.this);
		tv.setBackgroundColor(Color.BLACK);
		tv.setTextSize(20);
		layout.addView(tv, lp_scroll2);
		layout.addView(adView, lp_scroll2);
		setContentView(layout);
	}

	/**
	 * まだ出てない目を表示するレイアウト
	 */
	public void dspScrnYetList() {
		List<String>	lst = new ArrayList<String>();
		lst.add("《まだ出てない目を表示》\n※MENUボタン押下、「戻る」選択で戻ります");
		int				i = 1;
		// alDeme starts ascending and only loses entries, so the remaining values are listed in
		// ascending order.
		Iterator<Integer>	itr = alDeme.iterator();
		while(itr.hasNext()) {
			lst.add("No." + i + "        出目:" + itr.next());
			i++;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.listview, lst);
		ListView list = new ListView(MainActivity.this);
		list.setAdapter(adapter);
		LinearLayout	layout = new LinearLayout(MainActivity.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.TOP);
		layout.setScrollbarFadingEnabled(false);
		// 広告とりあえず
		AdView adView = new AdView(MainActivity.this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(unitID);
		MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		ScrollView scroll = new ScrollView(MainActivity.this);
		scroll.setFillViewport(true);
		TableRow.LayoutParams lp_scroll2 =
				new TableRow.LayoutParams(WC,WC);
		TableRow.LayoutParams lp_scroll =
				new TableRow.LayoutParams(WC,FP);
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		lp_scroll.height = point.y - (adView.getAdSize().getHeight()*6);
		scroll.addView(list);
		layout.addView(scroll, lp_scroll);
		TextView tv = new TextView(MainActivity.this);
		tv.setBackgroundColor(Color.BLACK);
		tv.setTextSize(20);
		layout.addView(tv, lp_scroll2);
		layout.addView(adView, lp_scroll2);
		setContentView(layout);
	}

	/**
	 * 昇順に表示するレイアウト
	 */
	public void dspScrnSortList() {
		List<String>	lst = new ArrayList<String>();
		// Sorts a copy so alSave keeps draw order for the other list; a repeated value appears
		// once per draw.
		ArrayList<Integer>	alSort = (ArrayList<Integer>) alSave.clone();
		Collections.sort(alSort);
		lst.add("《今まで出た目を昇順に表示》\n※MENUボタン押下、「戻る」選択で戻ります");
		int				i = 1;
		Iterator<Integer>	itr = alSort.iterator();
		while(itr.hasNext()) {
			lst.add("No." + i + "        出目:" + itr.next());
			i++;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.listview, lst);
		LinearLayout	layout = new LinearLayout(MainActivity.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.TOP);
		layout.setScrollbarFadingEnabled(false);
		// 広告とりあえず
		AdView adView = new AdView(MainActivity.this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(unitID);
		MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		ScrollView scroll = new ScrollView(MainActivity.this);
		scroll.setFillViewport(true);
		TableRow.LayoutParams lp_scroll2 =
				new TableRow.LayoutParams(WC,WC);
		TableRow.LayoutParams lp_scroll =
				new TableRow.LayoutParams(WC,FP);
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		lp_scroll.height = point.y - (adView.getAdSize().getHeight()*6);
		ListView list = new ListView(MainActivity.this);
		list.setAdapter(adapter);
		scroll.addView(list);
		layout.addView(scroll, lp_scroll);
		TextView tv = new TextView(MainActivity.this);
		tv.setBackgroundColor(Color.BLACK);
		tv.setTextSize(20);
		layout.addView(tv, lp_scroll2);
		layout.addView(adView, lp_scroll2);
		setContentView(layout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Builds the first menu; "戻る" is offered only while a list screen is up.
		super.onCreateOptionsMenu(menu);
		if(menuflg) {
			menu.add(0, MENU_RETURN, 0, "戻る");
		}
		menu.add(0, 2, 0, "プライバシーポリシー");
		menu.add(0, 3, 0, "Sample Apps Home Page");
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared and rebuilt each time the menu opens, so "戻る" follows the current menuflg.
		menu.clear();
		if(menuflg) {
			menu.add(0, MENU_RETURN, 0, "戻る");
		}
		menu.add(0, 2, 0, "プライバシーポリシー");
		menu.add(0, 3, 0, "Sample Apps Home Page");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Goes through dspScrnDice, which sees menuflg and shows the cached dice screen.
			case MENU_RETURN:	dspScrnDice();
						return true;
			case 2:		// プライバシーポリシー
						// Both pages replace the content with the main XML layout and load a page
						// into its web view, but only the home page enables JavaScript. menuflg is
						// left unchanged, so when a page is opened from a list screen, "戻る" stays
						// available.
						setContentView(R.layout.main);
						WebView webview2 = this.findViewById(R.id.webview);
						webview2.loadUrl("https://apps.example/android_appli/ex/privacy_policy.html");
						return true;
			case 3:		// ホームページ
						setContentView(R.layout.main);
						WebView webview3 = this.findViewById(R.id.webview);
						webview3.getSettings().setJavaScriptEnabled(true);
						webview3.loadUrl("https://apps.example/home/");
						return true;
		}
		return false;
	}

	/**
	 * サイコロの目クリア
	 */
	public void resetDice() {
		// Rebuilds the pool as every integer from min to max inclusive, e.g. min 1 and max 6 give
		// 1 to 6; max and min must already be parsed.
		cnt = 0;
		alSave = new ArrayList<Integer>();
		alDeme = new ArrayList<Integer>();
		for(int i = min; i <= max; i++) {
			alDeme.add(new Integer(i));
		}
	}

	/**
	 * サイコロをふる
	 */
	public void rand() {
		// Picks a uniform index into the remaining pool; the pool must be non-empty. When blUnq is
		// set the value is removed so it cannot repeat, otherwise the pool stays whole. Every draw
		// is appended to alSave either way.
		int idx = new Random().nextInt(alDeme.size());
		Integer get = alDeme.get(idx);
		if(blUnq) {
			alDeme.remove(idx);
		}
		dice = get.intValue();
		alSave.add(get);
	}

	/**
	 * ０から（引数値ー１）までの一様乱数をかえす
	 */
	public int rand(int value) {
		// Returns 0 to value minus 1 from the shared rnd; value must be positive.
		return rnd.nextInt(value);
	}

	/**
	 * テーブルレイアウトへの改行処理
	 */
	public void br(ViewGroup tr) {
		// Adds an empty single-line TextView as a one-line spacer to whatever group it is given.
		TextView	tv = new TextView(this);
		tv.setText("");
		tv.setSingleLine();
		tr.addView(tv);
	}

}
