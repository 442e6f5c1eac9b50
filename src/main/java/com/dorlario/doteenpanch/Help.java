/*
 * Builds a full-screen help screen with six pages, switched by a strip of six radio-button tabs;
 * pages 5 and 6 each hold a ListView fed by the inner adapter. onCreate inflates the layout, hides
 * the system bars, sizes every view in pixels through the BaseActivity scale helpers, and then
 * attaches the list adapters and the tab listener. The sizing and wiring methods look views up by
 * id, so they only work after setContentView. Picking a tab logs a click event, shows that page
 * and hides the other five, and for pages 5 and 6 also resets the list. The close button and the
 * back key both call closeHelp.
 */
package com.dorlario.doteenpanch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ids.AttrIds;
import app.ids.ColorIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StringResIds;
import app.ids.StyleResIds;

import java.util.ArrayList;
import java.util.Arrays;

import utility.AnalyticsEvents;
import utility.GamePreferences;

/**
 * Lifecycle order matters here. onCreate applies the theme, calls super, may stop early through
 * restartIfPidChanged, and only then inflates the layout. No view lookup may run before that
 * inflation. onResume calls restartIfPidChanged again and does not use its result. The system bar
 * flags are set in three places: hideSystemUi, its visibility listener, and onWindowFocusChanged.
 */
public class Help extends BaseActivity {
    /**
     * Applies the flag value 5894 to the decor view, then installs a listener that applies the
     * same value again whenever the fullscreen flag is reported as cleared. onWindowFocusChanged
     * uses the same literal. Any change to the flags must therefore be made in all three places,
     * or the bars will come back with different settings depending on which path ran last.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
        // The anonymous listener captures this local decor view. It writes the flags back to the
        // same view it is registered on.
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override // android.view.View.OnSystemUiVisibilityChangeListener
            public void onSystemUiVisibilityChange(int visibility) {
                // When SYSTEM_UI_FLAG_FULLSCREEN is cleared, the bars have been
                // revealed, so the full flag set is applied again. Without this check the listener
                // would also react to its own reapplication.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    /**
     * Builds the string arrays for pages 5 and 6, gives each list its own adapter, then registers
     * the tab listener. The arrays and list views are final locals captured by the listener. Every
     * later tab change reuses the same strings and adapter objects rather than reading resources
     * or looking up the lists again. This must run after setContentView; otherwise findViewById
     * returns null and the setAdapter calls throw.
     */
    private void setupLists() {
        // Page 6 has two entries and page 5 has five. Each string is read from resources once,
        // when the screen is created, so the lists do not follow a locale change made while this
        // activity lives.
        final String[] pageSixItems = {getString(StringResIds.helpPage6Text1), getString(StringResIds.helpPage6Text2)};
        final String[] pageFiveItems = {getString(StringResIds.helpPage5Text1), getString(StringResIds.helpPage5Text2), getString(StringResIds.helpPage5Text3), getString(StringResIds.helpPage5Text4), getString(StringResIds.helpPage5Text5)};
        final ListView pageSixList = findViewById(ResIds.helpPage6List);
        // Each list gets a separate adapter instance. Both start in mode 0, so every row is shown
        // in the body text view until setItems says otherwise.
        pageSixList.setAdapter(new HelpListAdapter(this, pageSixItems));
        final ListView pageFiveList = findViewById(ResIds.helpPage5List);
        pageFiveList.setAdapter(new HelpListAdapter(this, pageFiveItems));
        ((RadioGroup) findViewById(ResIds.tabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The nested checks test tab 1 first, then tab 2, and so on. A mismatch at one
                // level falls into the next level, and the code after each closing brace handles
                // the tab that level just tested. For example, checkedId equal to tabButton3
                // passes the first two checks, fails the third, and runs the block that shows page
                // 3. An id that matches none of the six falls through to the innermost bare return
                // and changes nothing.
                if (checkedId != ResIds.tabButton1) {
                    if (checkedId != ResIds.tabButton2) {
                        if (checkedId != ResIds.tabButton3) {
                            if (checkedId != ResIds.tabButton4) {
                                if (checkedId != ResIds.tabButton5) {
                                    // Each branch logs the same click event, then shows its own
                                    // page and hides the five others. A
                                    // new page must be added to every branch, or an older page can
                                    // stay visible next to it.
                                    if (checkedId == ResIds.tabButton6) {
                                        AnalyticsEvents.getTracker(Help.this.getApplicationContext()).logEvent(AnalyticsEvents.eventButtonClick);
                                        // Page 6 is made visible first and the other five are then
                                        // set GONE. After that its list is reset with the same
                                        // array and mode 0. That calls notifyDataSetChanged and
                                        // rebuilds the page 6 rows each time this tab is chosen.
                                        Help.this.findViewById(ResIds.helpPage6).setVisibility(View.VISIBLE);
                                        Help.this.findViewById(ResIds.helpPage1).setVisibility(View.GONE);
                                        Help.this.findViewById(ResIds.helpPage3).setVisibility(View.GONE);
                                        Help.this.findViewById(ResIds.helpPage2).setVisibility(View.GONE);
                                        Help.this.findViewById(ResIds.helpPage5).setVisibility(View.GONE);
                                        Help.this.findViewById(ResIds.helpPage4).setVisibility(View.GONE);
                                        ((HelpListAdapter) pageSixList.getAdapter()).setItems(pageSixItems, 0);
                                        return;
                                    }
                                    // Reached when checkedId matches none of the six tab ids. One
                                    // case is a cleared group, which RadioGroup reports as -1. The
                                    // page that was visible stays visible and no event is logged.
                                    return;
                                }
                                // Tab 5 branch. Like tab 6, it also resets its list's adapter, so
                                // the page 5 rows return to mode 0 and are redrawn whenever this
                                // tab is picked.
                                AnalyticsEvents.getTracker(Help.this.getApplicationContext()).logEvent(AnalyticsEvents.eventButtonClick);
                                Help.this.findViewById(ResIds.helpPage5).setVisibility(View.VISIBLE);
                                Help.this.findViewById(ResIds.helpPage1).setVisibility(View.GONE);
                                Help.this.findViewById(ResIds.helpPage3).setVisibility(View.GONE);
                                Help.this.findViewById(ResIds.helpPage2).setVisibility(View.GONE);
                                Help.this.findViewById(ResIds.helpPage4).setVisibility(View.GONE);
                                Help.this.findViewById(ResIds.helpPage6).setVisibility(View.GONE);
                                ((HelpListAdapter) pageFiveList.getAdapter()).setItems(pageFiveItems, 0);
                                return;
                            }
                            // Tab 4 branch. Pages 1 to 4 hold no list in the shown code, so their
                            // branches only log the click and toggle visibility.
                            AnalyticsEvents.getTracker(Help.this.getApplicationContext()).logEvent(AnalyticsEvents.eventButtonClick);
                            Help.this.findViewById(ResIds.helpPage4).setVisibility(View.VISIBLE);
                            Help.this.findViewById(ResIds.helpPage1).setVisibility(View.GONE);
                            Help.this.findViewById(ResIds.helpPage3).setVisibility(View.GONE);
                            Help.this.findViewById(ResIds.helpPage2).setVisibility(View.GONE);
                            Help.this.findViewById(ResIds.helpPage5).setVisibility(View.GONE);
                            Help.this.findViewById(ResIds.helpPage6).setVisibility(View.GONE);
                            return;
                        }
                        // Tab 3 branch. The other five pages are set GONE rather than INVISIBLE,
                        // which also takes them out of layout, so the shown page does not sit
                        // below empty space left by hidden ones.
                        AnalyticsEvents.getTracker(Help.this.getApplicationContext()).logEvent(AnalyticsEvents.eventButtonClick);
                        Help.this.findViewById(ResIds.helpPage3).setVisibility(View.VISIBLE);
                        Help.this.findViewById(ResIds.helpPage1).setVisibility(View.GONE);
                        Help.this.findViewById(ResIds.helpPage2).setVisibility(View.GONE);
                        Help.this.findViewById(ResIds.helpPage4).setVisibility(View.GONE);
                        Help.this.findViewById(ResIds.helpPage5).setVisibility(View.GONE);
                        Help.this.findViewById(ResIds.helpPage6).setVisibility(View.GONE);
                        return;
                    }
                    // Tab 2 branch, reached when checkedId is not tabButton1 but equals
                    // tabButton2.
                    AnalyticsEvents.getTracker(Help.this.getApplicationContext()).logEvent(AnalyticsEvents.eventButtonClick);
                    Help.this.findViewById(ResIds.helpPage2).setVisibility(View.VISIBLE);
                    Help.this.findViewById(ResIds.helpPage1).setVisibility(View.GONE);
                    Help.this.findViewById(ResIds.helpPage3).setVisibility(View.GONE);
                    Help.this.findViewById(ResIds.helpPage4).setVisibility(View.GONE);
                    Help.this.findViewById(ResIds.helpPage5).setVisibility(View.GONE);
                    Help.this.findViewById(ResIds.helpPage6).setVisibility(View.GONE);
                    return;
                }
                // Tab 1 branch, reached when checkedId equals tabButton1. It is the only branch
                // that ends by falling off the end of the method rather than by an explicit
                // return.
                AnalyticsEvents.getTracker(Help.this.getApplicationContext()).logEvent(AnalyticsEvents.eventButtonClick);
                Help.this.findViewById(ResIds.helpPage1).setVisibility(View.VISIBLE);
                Help.this.findViewById(ResIds.helpPage2).setVisibility(View.GONE);
                Help.this.findViewById(ResIds.helpPage3).setVisibility(View.GONE);
                Help.this.findViewById(ResIds.helpPage4).setVisibility(View.GONE);
                Help.this.findViewById(ResIds.helpPage5).setVisibility(View.GONE);
                Help.this.findViewById(ResIds.helpPage6).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Finishes the activity, then overrides its closing animation. Passing 0 as the enter
     * animation means the screen underneath appears with no animation, and AttrIds.exitTransition
     * is passed as this screen's exit animation. overridePendingTransition has to come right after
     * finish to affect this close. Both the close button and onBackPressed reach here.
     */
    private void closeHelp() {
        finish();
        overridePendingTransition(0, AttrIds.exitTransition);
    }

    /**
     * Sizes and fonts every view in pixels. Several views are set twice: first from scaleWidth,
     * then again further down from scaleHeight. The later assignment is the one in effect when
     * layout runs, so edit the second block when changing those views.
     */
    private void adjustLayout() {
        // Overwritten below by closeButtonSize, which is based on scaleHeight(45).
        int closeSize = BaseActivity.scaleWidth(45);
        // This cast requires the close button's parent to be a FrameLayout. If the layout file
        // moves the button into another container type, this line throws ClassCastException. The
        // same holds for every FrameLayout.LayoutParams and LinearLayout.LayoutParams cast in this
        // method: each one ties the code to the parent type of that view in the layout.
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) findViewById(ResIds.btnClose).getLayoutParams();
        closeParams.height = closeSize;
        closeParams.width = closeSize;
        int closeMargin = BaseActivity.scaleWidth(3);
        closeParams.setMargins(closeMargin, closeMargin, closeMargin, closeMargin);
        // The example boxes keep a 200:90 shape. For example, if scaleWidth(200) is 400, height
        // is 400*90/200 = 180 and the left margin is 400*30/200 = 60. Integer division rounds
        // down.
        int box1Width = BaseActivity.scaleWidth(200);
        FrameLayout.LayoutParams box1Params = (FrameLayout.LayoutParams) findViewById(ResIds.example1Box).getLayoutParams();
        box1Params.width = box1Width;
        box1Params.height = box1Width * 90 / 200;
        box1Params.leftMargin = box1Width * 30 / 200;
        // Box 2 starts 285/200 of its width from the left, to the right of box 1. With a 400 px
        // width its left margin is 400*285/200 = 570. This offset, like box 1's, is replaced later
        // by a value derived from scaleHeight.
        int box2Width = BaseActivity.scaleWidth(200);
        FrameLayout.LayoutParams box2Params = (FrameLayout.LayoutParams) findViewById(ResIds.example2Box).getLayoutParams();
        box2Params.width = box2Width;
        box2Params.height = box2Width * 90 / 200;
        box2Params.leftMargin = box2Width * 285 / 200;
        // Box 4 uses the same offset as box 2, and box 3 below uses box 1's offset. At this stage
        // the boxes form two columns with no top margins. Only the later height-based block gives
        // boxes 3 and 4 a top margin.
        int box4Width = BaseActivity.scaleWidth(200);
        FrameLayout.LayoutParams box4Params = (FrameLayout.LayoutParams) findViewById(ResIds.example4Box).getLayoutParams();
        box4Params.width = box4Width;
        box4Params.height = box4Width * 90 / 200;
        box4Params.leftMargin = box4Width * 285 / 200;
        ((FrameLayout.LayoutParams) findViewById(ResIds.cornerLeft1).getLayoutParams()).leftMargin = BaseActivity.scaleWidth(10);
        ((FrameLayout.LayoutParams) findViewById(ResIds.cornerRight1).getLayoutParams()).leftMargin = BaseActivity.scaleWidth(405);
        ((FrameLayout.LayoutParams) findViewById(ResIds.cornerLeft2).getLayoutParams()).leftMargin = BaseActivity.scaleWidth(10);
        ((FrameLayout.LayoutParams) findViewById(ResIds.cornerRight2).getLayoutParams()).leftMargin = BaseActivity.scaleWidth(405);
        // The cornerLeft1 left margin set just above is replaced near the end of this method by
        // setMargins with scaleHeight(10) and a top margin of scaleHeight(5). cornerRight1,
        // cornerLeft2 and cornerRight2 keep these scaleWidth values, because nothing below sets
        // them again.
        int box3Width = BaseActivity.scaleWidth(200);
        FrameLayout.LayoutParams box3Params = (FrameLayout.LayoutParams) findViewById(ResIds.example3Box).getLayoutParams();
        box3Params.width = box3Width;
        box3Params.height = box3Width * 90 / 200;
        box3Params.leftMargin = box3Width * 30 / 200;
        ((LinearLayout.LayoutParams) findViewById(ResIds.example1Header).getLayoutParams()).height = BaseActivity.scaleHeight(25);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example2Header).getLayoutParams()).height = BaseActivity.scaleHeight(25);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example3Header).getLayoutParams()).height = BaseActivity.scaleHeight(25);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example4Cards).getLayoutParams()).height = BaseActivity.scaleHeight(60);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example3Cards).getLayoutParams()).height = BaseActivity.scaleHeight(60);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example2Cards).getLayoutParams()).height = BaseActivity.scaleHeight(60);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example1Cards).getLayoutParams()).height = BaseActivity.scaleHeight(60);
        ((LinearLayout.LayoutParams) findViewById(ResIds.bottomPanel).getLayoutParams()).height = BaseActivity.scaleHeight(140);
        ((LinearLayout.LayoutParams) findViewById(ResIds.tabGroup).getLayoutParams()).width = BaseActivity.scaleWidth(120);
        ((TextView) findViewById(ResIds.bodyText1)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.bodyText1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(17));
        ((TextView) findViewById(ResIds.bodyText2)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.bodyText2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(17));
        ((TextView) findViewById(ResIds.bodyText3)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.bodyText3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(17));
        ((TextView) findViewById(ResIds.noteText2)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.noteText2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(17));
        ((TextView) findViewById(ResIds.noteText1)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.noteText1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(17));
        ((TextView) findViewById(ResIds.noteText3)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.noteText3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(17));
        ((TextView) findViewById(ResIds.noteText4)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.noteText4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(17));
        ((TextView) findViewById(ResIds.heading1)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.heading1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(20));
        ((TextView) findViewById(ResIds.heading2)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.heading2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(20));
        ((TextView) findViewById(ResIds.heading4)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.heading4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(20));
        ((TextView) findViewById(ResIds.heading5)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.heading5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(20));
        ((TextView) findViewById(ResIds.heading6)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.heading6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(20));
        ((TextView) findViewById(ResIds.heading3)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.heading3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(20));
        ((TextView) findViewById(ResIds.example1Label1)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.example1Label1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(16));
        ((TextView) findViewById(ResIds.infoText1)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.infoText1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.infoText5)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.infoText5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.infoText3)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.infoText3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.infoText2)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.infoText2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.infoText6)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.infoText6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.infoText4)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.infoText4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.example1Label2)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.example1Label2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(16));
        ((TextView) findViewById(ResIds.example3Label1)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.example3Label1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(16));
        ((TextView) findViewById(ResIds.example3Label2)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.example3Label2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(16));
        ((TextView) findViewById(ResIds.example2Label1)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.example2Label1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(16));
        ((TextView) findViewById(ResIds.example2Label2)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.example2Label2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(16));
        ((TextView) findViewById(ResIds.example4Label1)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.example4Label1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(16));
        ((TextView) findViewById(ResIds.example4Label2)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.example4Label2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(16));
        ((TextView) findViewById(ResIds.tableCol1Row3)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol1Row3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol2Row3)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol2Row3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol3Row3)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol3Row3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol1Row5)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol1Row5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol2Row5)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol2Row5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol3Row5)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol3Row5)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol1Row1)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol1Row1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol2Row1)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol2Row1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol3Row1)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol3Row1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol1Row4)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol1Row4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol2Row4)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol2Row4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol3Row4)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol3Row4)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol1Row6)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol1Row6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol2Row6)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol2Row6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol3Row6)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol3Row6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol1Row2)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol1Row2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol2Row2)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol2Row2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        ((TextView) findViewById(ResIds.tableCol3Row2)).setTypeface(GamePreferences.getInstance().boldFont);
        ((TextView) findViewById(ResIds.tableCol3Row2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(14));
        // From here on, sizes come from scaleHeight. Values for the same views set earlier in this
        // method are replaced.
        int headerMargin = BaseActivity.scaleHeight(3);
        ((LinearLayout.LayoutParams) findViewById(ResIds.headerLayout).getLayoutParams()).bottomMargin = headerMargin;
        // The top bar height and the header's bottom margin are set only here, so they follow
        // screen height alone and are not touched by the earlier width-based block.
        int topBarHeight = BaseActivity.scaleHeight(50);
        ((FrameLayout.LayoutParams) findViewById(ResIds.topBar).getLayoutParams()).height = topBarHeight;
        // Replaces the scaleWidth(45) size and margins given to the close button at the top of
        // this method.
        int closeButtonSize = BaseActivity.scaleHeight(45);
        // This fetches the close button's LayoutParams again instead of reusing closeParams.
        // getLayoutParams returns the same object both times, so these writes replace the earlier
        // width, height and margins on that one object.
        FrameLayout.LayoutParams closeButtonParams = (FrameLayout.LayoutParams) findViewById(ResIds.btnClose).getLayoutParams();
        closeButtonParams.width = closeButtonSize;
        closeButtonParams.height = closeButtonSize;
        int closeButtonMargin = BaseActivity.scaleHeight(3);
        closeButtonParams.setMargins(closeButtonMargin, closeButtonMargin, closeButtonMargin, closeButtonMargin);
        // Replaces the scaleWidth(120) width set earlier.
        int tabGroupWidth = BaseActivity.scaleHeight(120);
        ((LinearLayout.LayoutParams) findViewById(ResIds.tabGroup).getLayoutParams()).width = tabGroupWidth;
        // Every one of the six tab buttons gets the same height, margins, text size and typeface.
        // The array is filled by findViewById, so an id missing from the layout gives a null
        // element, and getLayoutParams on it throws a NullPointerException. A seventh tab would
        // need to be added both here and in the tab listener.
        for (RadioButton radioButton : new RadioButton[]{findViewById(ResIds.tabButton1), findViewById(ResIds.tabButton2), findViewById(ResIds.tabButton3), findViewById(ResIds.tabButton4), findViewById(ResIds.tabButton5), findViewById(ResIds.tabButton6)}) {
            int buttonHeight = BaseActivity.scaleHeight(40);
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            buttonParams.height = buttonHeight;
            int buttonMargin = BaseActivity.scaleHeight(5);
            buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
            // The scale helpers already return pixels, so the size must
            // not be scaled again as sp.
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(14));
            // The tab buttons use getPrimaryTypeface, not the bold font from GamePreferences that
            // the earlier block gives to the text views.
            radioButton.setTypeface(getPrimaryTypeface());
        }
        // From here on, heading1, heading2, bodyText1 to bodyText3 and the three row-3 table cells
        // get new pixel sizes and getPrimaryTypeface. This replaces the bold font and the
        // scaleWidth sizes set above. The note, info and example-label views, heading3 to
        // heading6, and the other table rows keep the earlier bold font and scaleWidth sizes,
        // because nothing below sets their size or typeface again.
        int contentMargin = BaseActivity.scaleHeight(5);
        ((LinearLayout.LayoutParams) findViewById(ResIds.contentFrame).getLayoutParams()).setMargins(contentMargin, contentMargin, contentMargin, contentMargin);
        // The content frame gets an outer margin of 5 scaled units and an inner padding of 3. Its
        // children therefore start 8 scaled units in from whatever surrounds the frame.
        int contentPadding = BaseActivity.scaleHeight(3);
        findViewById(ResIds.contentFrame).setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        ((LinearLayout.LayoutParams) findViewById(ResIds.heading1).getLayoutParams()).topMargin = BaseActivity.scaleHeight(5);
        ((TextView) findViewById(ResIds.heading1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(18));
        ((TextView) findViewById(ResIds.heading1)).setTypeface(getPrimaryTypeface());
        ((LinearLayout.LayoutParams) findViewById(ResIds.bodyTextRow).getLayoutParams()).topMargin = BaseActivity.scaleHeight(10);
        ((TextView) findViewById(ResIds.bodyText1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(14));
        // Only horizontal padding is set; top and bottom stay 0. Vertical spacing in this section
        // comes from the topMargin values on bodyTextRow and the headings.
        findViewById(ResIds.bodyText1).setPadding(BaseActivity.scaleHeight(3), 0, BaseActivity.scaleHeight(3), 0);
        ((TextView) findViewById(ResIds.bodyText1)).setTypeface(getPrimaryTypeface());
        ((TextView) findViewById(ResIds.bodyText2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(14));
        findViewById(ResIds.bodyText2).setPadding(BaseActivity.scaleHeight(3), 0, BaseActivity.scaleHeight(3), 0);
        ((TextView) findViewById(ResIds.bodyText2)).setTypeface(getPrimaryTypeface());
        ((LinearLayout.LayoutParams) findViewById(ResIds.heading2).getLayoutParams()).topMargin = BaseActivity.scaleHeight(3);
        ((TextView) findViewById(ResIds.heading2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(18));
        ((TextView) findViewById(ResIds.heading2)).setTypeface(getPrimaryTypeface());
        ((LinearLayout.LayoutParams) findViewById(ResIds.bodyText3).getLayoutParams()).topMargin = BaseActivity.scaleHeight(5);
        ((TextView) findViewById(ResIds.bodyText3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(10));
        // bodyText3 is sized from scaleHeight(10), smaller than the scaleHeight(14) used for the
        // other two body texts. It still gets the same 3-unit side padding.
        findViewById(ResIds.bodyText3).setPadding(BaseActivity.scaleHeight(3), 0, BaseActivity.scaleHeight(3), 0);
        ((TextView) findViewById(ResIds.bodyText3)).setTypeface(getPrimaryTypeface());
        // Height drives width here, which is the reverse of the earlier block. If scaleHeight(90)
        // is 180, width is 180*200/90 = 400 and the left margin is 180*10/90 = 20.
        int example1Height = BaseActivity.scaleHeight(90);
        FrameLayout.LayoutParams example1Params = (FrameLayout.LayoutParams) findViewById(ResIds.example1Box).getLayoutParams();
        example1Params.height = example1Height;
        example1Params.width = example1Height * 200 / 90;
        example1Params.leftMargin = example1Height * 10 / 90;
        // Each example's header is given height 25 again, the same scaled amount as the earlier
        // block but from scaleHeight. Both labels in the header get a left margin of 7 scaled
        // units.
        int example1HeaderHeight = BaseActivity.scaleHeight(25);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example1Header).getLayoutParams()).height = example1HeaderHeight;
        int example1Label1Margin = BaseActivity.scaleHeight(7);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example1Label1).getLayoutParams()).leftMargin = example1Label1Margin;
        int example1Label2Margin = BaseActivity.scaleHeight(7);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example1Label2).getLayoutParams()).leftMargin = example1Label2Margin;
        // The card row is 60 scaled units high, the same value each card uses as its height, so
        // the cards fill the row vertically. The row has side margins of 9, a top margin of 5 and
        // no bottom margin.
        int example1CardsHeight = BaseActivity.scaleHeight(60);
        LinearLayout.LayoutParams example1CardsParams = (LinearLayout.LayoutParams) findViewById(ResIds.example1Cards).getLayoutParams();
        example1CardsParams.height = example1CardsHeight;
        example1CardsParams.setMargins(BaseActivity.scaleHeight(9), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(9), 0);
        // Each example card is 45:60 (width:height). Card leftMargin values of 0, 18, 38, 58, 76,
        // 96, 116 and 135 sixtieths make the cards overlap in a fan. If scaleHeight(60) is 120,
        // each card is 90 wide and card 2 sits 36 px in.
        int e1c1 = BaseActivity.scaleHeight(60);
        // Card 1 is given no leftMargin here, so it keeps whatever the layout file sets. The other
        // cards' offsets are measured from the left edge of the same FrameLayout parent, so they
        // overlap card 1 and each other.
        FrameLayout.LayoutParams e1c1Params = (FrameLayout.LayoutParams) findViewById(ResIds.example1Card1).getLayoutParams();
        e1c1Params.height = e1c1;
        e1c1Params.width = e1c1 * 45 / 60;
        int e1c2 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e1c2Params = (FrameLayout.LayoutParams) findViewById(ResIds.example1Card2).getLayoutParams();
        e1c2Params.height = e1c2;
        e1c2Params.width = e1c2 * 45 / 60;
        e1c2Params.leftMargin = e1c2 * 18 / 60;
        int e1c3 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e1c3Params = (FrameLayout.LayoutParams) findViewById(ResIds.example1Card3).getLayoutParams();
        e1c3Params.height = e1c3;
        e1c3Params.width = e1c3 * 45 / 60;
        e1c3Params.leftMargin = e1c3 * 38 / 60;
        int e1c4 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e1c4Params = (FrameLayout.LayoutParams) findViewById(ResIds.example1Card4).getLayoutParams();
        e1c4Params.height = e1c4;
        e1c4Params.width = e1c4 * 45 / 60;
        e1c4Params.leftMargin = e1c4 * 58 / 60;
        int e1c5 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e1c5Params = (FrameLayout.LayoutParams) findViewById(ResIds.example1Card5).getLayoutParams();
        e1c5Params.height = e1c5;
        e1c5Params.width = e1c5 * 45 / 60;
        e1c5Params.leftMargin = e1c5 * 76 / 60;
        int e1c6 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e1c6Params = (FrameLayout.LayoutParams) findViewById(ResIds.example1Card6).getLayoutParams();
        e1c6Params.height = e1c6;
        e1c6Params.width = e1c6 * 45 / 60;
        e1c6Params.leftMargin = e1c6 * 96 / 60;
        int e1c7 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e1c7Params = (FrameLayout.LayoutParams) findViewById(ResIds.example1Card7).getLayoutParams();
        e1c7Params.height = e1c7;
        e1c7Params.width = e1c7 * 45 / 60;
        e1c7Params.leftMargin = e1c7 * 116 / 60;
        int e1c8 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e1c8Params = (FrameLayout.LayoutParams) findViewById(ResIds.example1Card8).getLayoutParams();
        e1c8Params.height = e1c8;
        e1c8Params.width = e1c8 * 45 / 60;
        // Card 8 starts at 135/60 of the height. With height 120 that is 270, and at 90 px wide it
        // ends at 360, the right edge of the fan. Integer division rounds each margin down, so
        // neighbouring gaps can differ by a pixel on some screens.
        e1c8Params.leftMargin = e1c8 * 135 / 60;
        // The chained assignment gives box 2 the same value for width and left margin. With height
        // 180 both become 180*200/90 = 400. Unlike boxes 1 and 3, box 2 gets no 10/90 offset.
        int example2Height = BaseActivity.scaleHeight(90);
        FrameLayout.LayoutParams example2Params = (FrameLayout.LayoutParams) findViewById(ResIds.example2Box).getLayoutParams();
        example2Params.height = example2Height;
        example2Params.leftMargin = example2Params.width = example2Height * 200 / 90;
        int example2HeaderHeight = BaseActivity.scaleHeight(25);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example2Header).getLayoutParams()).height = example2HeaderHeight;
        ((LinearLayout.LayoutParams) findViewById(ResIds.example2Label1).getLayoutParams()).leftMargin = BaseActivity.scaleHeight(7);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example2Label2).getLayoutParams()).leftMargin = BaseActivity.scaleHeight(7);
        int example2CardsHeight = BaseActivity.scaleHeight(60);
        LinearLayout.LayoutParams example2CardsParams = (LinearLayout.LayoutParams) findViewById(ResIds.example2Cards).getLayoutParams();
        example2CardsParams.height = example2CardsHeight;
        example2CardsParams.setMargins(BaseActivity.scaleHeight(9), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(9), 0);
        int e2c1 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e2c1Params = (FrameLayout.LayoutParams) findViewById(ResIds.example2Card1).getLayoutParams();
        e2c1Params.height = e2c1;
        e2c1Params.width = e2c1 * 45 / 60;
        int e2c2 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e2c2Params = (FrameLayout.LayoutParams) findViewById(ResIds.example2Card2).getLayoutParams();
        e2c2Params.height = e2c2;
        e2c2Params.width = e2c2 * 45 / 60;
        e2c2Params.leftMargin = e2c2 * 18 / 60;
        int e2c3 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e2c3Params = (FrameLayout.LayoutParams) findViewById(ResIds.example2Card3).getLayoutParams();
        e2c3Params.height = e2c3;
        e2c3Params.width = e2c3 * 45 / 60;
        e2c3Params.leftMargin = e2c3 * 38 / 60;
        int e2c4 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e2c4Params = (FrameLayout.LayoutParams) findViewById(ResIds.example2Card4).getLayoutParams();
        e2c4Params.height = e2c4;
        e2c4Params.width = e2c4 * 45 / 60;
        // Card 4 of example 2 sits at 56/60 of the height, where example 1 uses 58/60. The other
        // seven offsets match example 1. With height 120 this card starts at 112 instead of 116.
        e2c4Params.leftMargin = e2c4 * 56 / 60;
        int e2c5 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e2c5Params = (FrameLayout.LayoutParams) findViewById(ResIds.example2Card5).getLayoutParams();
        e2c5Params.height = e2c5;
        e2c5Params.width = e2c5 * 45 / 60;
        e2c5Params.leftMargin = e2c5 * 76 / 60;
        int e2c6 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e2c6Params = (FrameLayout.LayoutParams) findViewById(ResIds.example2Card6).getLayoutParams();
        e2c6Params.height = e2c6;
        e2c6Params.width = e2c6 * 45 / 60;
        e2c6Params.leftMargin = e2c6 * 96 / 60;
        int e2c7 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e2c7Params = (FrameLayout.LayoutParams) findViewById(ResIds.example2Card7).getLayoutParams();
        e2c7Params.height = e2c7;
        e2c7Params.width = e2c7 * 45 / 60;
        e2c7Params.leftMargin = e2c7 * 116 / 60;
        int e2c8 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e2c8Params = (FrameLayout.LayoutParams) findViewById(ResIds.example2Card8).getLayoutParams();
        e2c8Params.height = e2c8;
        e2c8Params.width = e2c8 * 45 / 60;
        e2c8Params.leftMargin = e2c8 * 135 / 60;
        // Box 3 repeats box 1's width and left margin, and adds a top margin equal to its own
        // height, because height*90/90 is just the height. With height 180 that is a width of 400,
        // a left margin of 20 and a top margin of 180, one box height down.
        int example3Height = BaseActivity.scaleHeight(90);
        FrameLayout.LayoutParams example3Params = (FrameLayout.LayoutParams) findViewById(ResIds.example3Box).getLayoutParams();
        example3Params.height = example3Height;
        example3Params.width = example3Height * 200 / 90;
        example3Params.leftMargin = example3Height * 10 / 90;
        example3Params.topMargin = example3Height * 90 / 90;
        int example3HeaderHeight = BaseActivity.scaleHeight(25);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example3Header).getLayoutParams()).height = example3HeaderHeight;
        int example3Label1Margin = BaseActivity.scaleHeight(7);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example3Label1).getLayoutParams()).leftMargin = example3Label1Margin;
        int example3Label2Margin = BaseActivity.scaleHeight(7);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example3Label2).getLayoutParams()).leftMargin = example3Label2Margin;
        int example3CardsHeight = BaseActivity.scaleHeight(60);
        LinearLayout.LayoutParams example3CardsParams = (LinearLayout.LayoutParams) findViewById(ResIds.example3Cards).getLayoutParams();
        example3CardsParams.height = example3CardsHeight;
        example3CardsParams.setMargins(BaseActivity.scaleHeight(9), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(9), 0);
        int e3c1 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e3c1Params = (FrameLayout.LayoutParams) findViewById(ResIds.example3Card1).getLayoutParams();
        e3c1Params.height = e3c1;
        e3c1Params.width = e3c1 * 45 / 60;
        int e3c2 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e3c2Params = (FrameLayout.LayoutParams) findViewById(ResIds.example3Card2).getLayoutParams();
        e3c2Params.height = e3c2;
        e3c2Params.width = e3c2 * 45 / 60;
        // Examples 3 and 4 fan seven cards in even steps of 20/60 of the height. With height 120
        // the left margins of cards 2 to 7 are 40, 80, 120, 160, 200 and 240. Card 7 ends at 240 +
        // 90 = 330, which is narrower than the eight-card fans above.
        e3c2Params.leftMargin = e3c2 * 20 / 60;
        int e3c3 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e3c3Params = (FrameLayout.LayoutParams) findViewById(ResIds.example3Card3).getLayoutParams();
        e3c3Params.height = e3c3;
        e3c3Params.width = e3c3 * 45 / 60;
        e3c3Params.leftMargin = e3c3 * 40 / 60;
        int e3c4 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e3c4Params = (FrameLayout.LayoutParams) findViewById(ResIds.example3Card4).getLayoutParams();
        e3c4Params.height = e3c4;
        e3c4Params.width = e3c4 * 45 / 60;
        e3c4Params.leftMargin = e3c4 * 60 / 60;
        int e3c5 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e3c5Params = (FrameLayout.LayoutParams) findViewById(ResIds.example3Card5).getLayoutParams();
        e3c5Params.height = e3c5;
        e3c5Params.width = e3c5 * 45 / 60;
        e3c5Params.leftMargin = e3c5 * 80 / 60;
        int e3c6 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e3c6Params = (FrameLayout.LayoutParams) findViewById(ResIds.example3Card6).getLayoutParams();
        e3c6Params.height = e3c6;
        e3c6Params.width = e3c6 * 45 / 60;
        e3c6Params.leftMargin = e3c6 * 100 / 60;
        int e3c7 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e3c7Params = (FrameLayout.LayoutParams) findViewById(ResIds.example3Card7).getLayoutParams();
        e3c7Params.height = e3c7;
        e3c7Params.width = e3c7 * 45 / 60;
        e3c7Params.leftMargin = e3c7 * 120 / 60;
        // Box 4 combines box 2's left margin, equal to its width, with box 3's top margin, equal
        // to its height. The product is written as 200 * height here, which gives the same integer
        // result as height * 200. With height 180, width and left margin are 400 and the top
        // margin is 180.
        int example4Height = BaseActivity.scaleHeight(90);
        FrameLayout.LayoutParams example4Params = (FrameLayout.LayoutParams) findViewById(ResIds.example4Box).getLayoutParams();
        example4Params.height = example4Height;
        example4Params.leftMargin = example4Params.width = 200 * example4Height / 90;
        example4Params.topMargin = example4Height * 90 / 90;
        int example4HeaderHeight = BaseActivity.scaleHeight(25);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example4Header).getLayoutParams()).height = example4HeaderHeight;
        int example4Label1Margin = BaseActivity.scaleHeight(7);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example4Label1).getLayoutParams()).leftMargin = example4Label1Margin;
        int example4Label2Margin = BaseActivity.scaleHeight(7);
        ((LinearLayout.LayoutParams) findViewById(ResIds.example4Label2).getLayoutParams()).leftMargin = example4Label2Margin;
        int example4CardsHeight = BaseActivity.scaleHeight(60);
        LinearLayout.LayoutParams example4CardsParams = (LinearLayout.LayoutParams) findViewById(ResIds.example4Cards).getLayoutParams();
        example4CardsParams.height = example4CardsHeight;
        example4CardsParams.setMargins(BaseActivity.scaleHeight(9), BaseActivity.scaleHeight(5), BaseActivity.scaleHeight(9), 0);
        int e4c1 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e4c1Params = (FrameLayout.LayoutParams) findViewById(ResIds.example4Card1).getLayoutParams();
        e4c1Params.height = e4c1;
        e4c1Params.width = e4c1 * 45 / 60;
        int e4c2 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e4c2Params = (FrameLayout.LayoutParams) findViewById(ResIds.example4Card2).getLayoutParams();
        e4c2Params.height = e4c2;
        e4c2Params.width = e4c2 * 45 / 60;
        e4c2Params.leftMargin = e4c2 * 20 / 60;
        int e4c3 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e4c3Params = (FrameLayout.LayoutParams) findViewById(ResIds.example4Card3).getLayoutParams();
        e4c3Params.height = e4c3;
        e4c3Params.width = e4c3 * 45 / 60;
        e4c3Params.leftMargin = e4c3 * 40 / 60;
        int e4c4 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e4c4Params = (FrameLayout.LayoutParams) findViewById(ResIds.example4Card4).getLayoutParams();
        e4c4Params.height = e4c4;
        e4c4Params.width = e4c4 * 45 / 60;
        e4c4Params.leftMargin = e4c4 * 60 / 60;
        int e4c5 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e4c5Params = (FrameLayout.LayoutParams) findViewById(ResIds.example4Card5).getLayoutParams();
        e4c5Params.height = e4c5;
        e4c5Params.width = e4c5 * 45 / 60;
        e4c5Params.leftMargin = e4c5 * 80 / 60;
        int e4c6 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e4c6Params = (FrameLayout.LayoutParams) findViewById(ResIds.example4Card6).getLayoutParams();
        e4c6Params.height = e4c6;
        e4c6Params.width = e4c6 * 45 / 60;
        e4c6Params.leftMargin = e4c6 * 100 / 60;
        int e4c7 = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams e4c7Params = (FrameLayout.LayoutParams) findViewById(ResIds.example4Card7).getLayoutParams();
        e4c7Params.height = e4c7;
        // The factor order differs from the other cards, but 45 * h / 60 and h * 45 / 60 give the
        // same integer for the positive heights used here.
        e4c7Params.width = 45 * e4c7 / 60;
        e4c7Params.leftMargin = e4c7 * 120 / 60;
        int heading3Margin = BaseActivity.scaleHeight(3);
        ((LinearLayout.LayoutParams) findViewById(ResIds.heading3).getLayoutParams()).topMargin = heading3Margin;
        // noteText1 gets horizontal padding here but keeps the bold font and scaleWidth(17) size
        // from the earlier block.
        findViewById(ResIds.noteText1).setPadding(BaseActivity.scaleHeight(3), 0, BaseActivity.scaleHeight(3), 0);
        int bottomPanelHeight = BaseActivity.scaleHeight(140);
        ((LinearLayout.LayoutParams) findViewById(ResIds.bottomPanel).getLayoutParams()).height = bottomPanelHeight;
        ((FrameLayout.LayoutParams) findViewById(ResIds.cornerLeft1).getLayoutParams())
                .setMargins(BaseActivity.scaleHeight(10), BaseActivity.scaleHeight(5), 0, 0);
        // Square illustration: width and height both come from the one scaleHeight(90) value, so
        // if that value is 180, the image is 180 by 180.
        int illustrationSize = BaseActivity.scaleHeight(90);
        FrameLayout.LayoutParams illustrationParams = (FrameLayout.LayoutParams) findViewById(ResIds.illustrationImage).getLayoutParams();
        illustrationParams.height = illustrationSize;
        illustrationParams.width = illustrationSize;
        // 2:1 image. If scaleHeight(20) is 40, the width is 80.
        int badgeHeight = BaseActivity.scaleHeight(20);
        FrameLayout.LayoutParams badgeParams = (FrameLayout.LayoutParams) findViewById(ResIds.badgeImage).getLayoutParams();
        badgeParams.height = badgeHeight;
        badgeParams.width = badgeHeight * 40 / 20;
        ((TextView) findViewById(ResIds.tableCol1Row3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(10));
        ((TextView) findViewById(ResIds.tableCol1Row3)).setTypeface(getPrimaryTypeface());
        ((TextView) findViewById(ResIds.tableCol2Row3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(10));
        ((TextView) findViewById(ResIds.tableCol2Row3)).setTypeface(getPrimaryTypeface());
        ((TextView) findViewById(ResIds.tableCol3Row3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleHeight(10));
        ((TextView) findViewById(ResIds.tableCol3Row3)).setTypeface(getPrimaryTypeface());
        // cornerIcon is a square 60 scaled units on a side, with 6 units of padding on every side.
        // If scaleHeight(60) is 120 and scaleHeight(6) is 12, the icon content gets 120 - 2*12 =
        // 96 px each way.
        int iconSize = BaseActivity.scaleHeight(60);
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) findViewById(ResIds.cornerIcon).getLayoutParams();
        iconParams.width = iconSize;
        iconParams.height = iconSize;
        int iconPadding = BaseActivity.scaleHeight(6);
        findViewById(ResIds.cornerIcon).setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // The close button listener is registered inside this sizing method, so the button only
        // responds once adjustLayout has run. The click is logged before closeHelp finishes the
        // activity.
        findViewById(ResIds.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AnalyticsEvents.getTracker(Help.this.getApplicationContext()).logEvent(AnalyticsEvents.eventButtonClick);
                Help.this.closeHelp();
            }
        });
        // Removes the separator lines between page 6 rows, and the space they take. Page 5's list
        // is not touched here and keeps the divider its layout or theme gives it. This runs before
        // setupLists attaches the adapter; the setting lives on the ListView itself, so it still
        // applies once rows are added.
        ListView pageSixList = findViewById(ResIds.helpPage6List);
        pageSixList.setDivider(null);
        pageSixList.setDividerHeight(0);
    }

    /**
     * Runs the default back handling and then closeHelp, so pressing back also logs nothing but
     * gets the same exit transition as the close button.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
        closeHelp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 and later, this applies the help theme style to the activity's theme before
        // super.onCreate and setContentView. Views inflated afterwards pick up its attributes.
        // Passing true forces the style's values to override attributes already in the theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleResIds.helpTheme, true);
        }
        super.onCreate(savedInstanceState);
        // When restartIfPidChanged returns true, onCreate returns before inflating the layout.
        // None of the sizing, system bar or list setup below runs for this instance.
        if (restartIfPidChanged()) return;
        setContentView(LayoutResIds.activityHelp);
        // setContentView must come first, because all three calls look views up by id.
        // adjustLayout sets sizes, the page 6 divider and the close listener. setupLists attaches
        // the adapters and the tab listener. Neither reads anything the other sets beyond the
        // shared inflated views.
        hideSystemUi();
        adjustLayout();
        setupLists();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs again on every resume. Its boolean result is not used here, unlike in
        // onCreate.
        restartIfPidChanged();
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again only when focus is regained. Losing focus changes nothing,
        // so bars revealed while another window has focus stay until focus returns or the
        // visibility listener fires.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Adapter for the page 5 and page 6 lists. It holds a copy of a string array and a display
     * mode. getView builds each row from an item layout with title, subtitle and body text views,
     * and shows one of them based on mode and position. As an inner class it reaches the enclosing
     * Help instance for the typeface and resources.
     */
    public class HelpListAdapter extends BaseAdapter {
        /**
         * Chooses how getView lays out rows. It starts at 0 and changes only through setItems.
         */
        private int mode = 0;
        private Activity activity;
        /**
         * Application context, used by getView to obtain the LayoutInflater.
         */
        private Context context;
        /**
         * Raw ArrayList holding the strings. getView casts each element to CharSequence, so it
         * must only ever contain text.
         */
        private ArrayList items;

        @Override // android.widget.Adapter, android.widget.ListAdapter
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Copies the array into a new ArrayList, so later writes to the caller's array do not
         * change the rows. A null array throws from Arrays.asList or the ArrayList constructor.
         * The mode is left at its default of 0.
         */
        HelpListAdapter(Activity activity, String[] list) {
            this.activity = activity;
            this.context = activity.getApplicationContext();
            this.items = new ArrayList(Arrays.asList(list));
            // Logs the whole list at debug level under the tag LIST each time an adapter is built.
            Log.d("LIST", "ListAdapter: " + this.items.toString());
        }

        /**
         * Replaces the mode and the item list together, copying the array just as the constructor
         * does, then calls notifyDataSetChanged so the ListView asks for the count and the row
         * views again. The tab listener calls this with mode 0 and the same array the constructor
         * received, so the rows come out as before.
         */
        void setItems(String[] items, int mode) {
            this.mode = mode;
            this.items = new ArrayList(Arrays.asList(items));
            notifyDataSetChanged();
        }

        @Override // android.widget.Adapter
        public int getCount() {
            // An empty array gives 0 rows, and the ListView then never asks getView for a row.
            return this.items.size();
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException. The ListView
            // only asks for positions below getCount.
            return this.items.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            // Every row reports id 0. BaseAdapter's hasStableIds is false unless overridden, so
            // the ListView does not rely on these ids.
            return 0L;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row from the application context on each call. No parent is passed,
            // so the row is not attached here; the ListView adds it itself.
            View v = LayoutInflater.from(this.context).inflate(LayoutResIds.helpListItem, null, false);
            TextView titleText = v.findViewById(ResIds.itemTitle);
            // Sizes are in pixels from scaleWidth, so they follow the same scale as the
            // rest of the screen.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(22));
            // Reaches the enclosing activity through Help.this for the typeface, and below for the
            // resources that supply the text colours.
            titleText.setTypeface(Help.this.getPrimaryTypeface());
            // The title is centred on both axes.
            titleText.setGravity(Gravity.CENTER);
            // Title and subtitle share the headingText colour. The body uses bodyText.
            titleText.setTextColor(Help.this.getResources().getColor(ColorIds.headingText));
            TextView subtitleText = v.findViewById(ResIds.itemSubtitle);
            // Text sizes step down from title to subtitle to body: 22, 20 and 17 scaled units, all
            // in pixels from scaleWidth.
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(20));
            subtitleText.setTypeface(Help.this.getPrimaryTypeface());
            // Centred vertically only, so text keeps its start alignment.
            subtitleText.setGravity(Gravity.CENTER_VERTICAL);
            subtitleText.setTextColor(Help.this.getResources().getColor(ColorIds.headingText));
            TextView bodyText = v.findViewById(ResIds.itemText);
            bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.scaleWidth(17));
            bodyText.setTypeface(Help.this.getPrimaryTypeface());
            bodyText.setGravity(Gravity.CENTER_VERTICAL);
            bodyText.setTextColor(Help.this.getResources().getColor(ColorIds.bodyText));
            // All three views start GONE, so only the one a branch reveals takes space in the row.
            // With a mode outside 0 to 6, no branch runs and the row shows no text.
            titleText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
            bodyText.setVisibility(View.GONE);
            // Modes 0, 1 and 6 put every item in the body view. Modes 2 to 5 put item 0 in the
            // centred title view and the rest in the body view. For example, page 5's five strings
            // in mode 2 would give one title row followed by four body rows.
            if (this.mode == 0) {
                bodyText.setVisibility(View.VISIBLE);
                bodyText.setText((CharSequence) this.items.get(position));
            } else if (this.mode == 1) {
                bodyText.setVisibility(View.VISIBLE);
                bodyText.setText((CharSequence) this.items.get(position));
            } else if (this.mode == 2) {
                // In modes 2 through 5, position 0 is the title row, and the body view stays GONE
                // for it.
                if (position == 0) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText((CharSequence) this.items.get(position));
                } else {
                    bodyText.setVisibility(View.VISIBLE);
                    bodyText.setText((CharSequence) this.items.get(position));
                }
            } else if (this.mode == 3) {
                if (position == 0) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText((CharSequence) this.items.get(position));
                } else {
                    bodyText.setVisibility(View.VISIBLE);
                    bodyText.setText((CharSequence) this.items.get(position));
                }
            } else if (this.mode == 4) {
                if (position == 0) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText((CharSequence) this.items.get(position));
                } else {
                    bodyText.setVisibility(View.VISIBLE);
                    bodyText.setText((CharSequence) this.items.get(position));
                }
            } else if (this.mode == 5) {
                if (position == 0) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText((CharSequence) this.items.get(position));
                } else {
                    bodyText.setVisibility(View.VISIBLE);
                    bodyText.setText((CharSequence) this.items.get(position));
                }
            } else if (this.mode == 6) {
                bodyText.setVisibility(View.VISIBLE);
                bodyText.setText((CharSequence) this.items.get(position));
            }
            // The returned row has exactly one visible text view when the mode is between 0 and 6.
            return v;
        }
    }
}
