/*
 * Shows a cancelable dialog that downloads a JSON list of other apps and displays them as a
 * four-column grid of icons and titles. The constructor builds and shows the dialog first, then
 * queues the download and sizes the fixed views, because both later steps look up views in the
 * dialog and attach listeners to it. When the response arrives, loadApps parses it into AppInfo
 * records and hands them to AppAdapter, which loads each icon with Glide. Tapping an icon launches
 * that package if it is installed, and otherwise opens its store page. All sizes are scaled from
 * the game's width and height relative to a 640 by 360 design.
 */
package moreapps;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.bumptech.glide.load.engine.GlideException;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorlario.doteenpanch.R;
import utility.AnalyticsEvents;
import utility.GamePreferences;

public class MoreGamesDialog {
    private Dialog dialog;
    private Activity activity;
    /**
     * When true, the exit button is hidden, and the remaining button reads CLOSE and only cancels
     * the dialog. When false, the extra button also finishes the host activity.
     */
    private boolean closeOnly;

    /**
     * Maps each field the parser reads to its JSON name, so the expected response is an object
     * whose "apps" array holds objects with "id", "name" and "icon" strings.
     */
    public enum JsonKey {
        list("apps"),
        pkg("id"),
        title("name"),
        icon   ("icon")
        ;

        String key;
        private JsonKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * One parsed list entry: the package name used to launch or look up the app, its display
     * title, and the icon address passed to Glide.
     */
    class AppInfo{
        String pkg, title, icon;

        AppInfo(String pkg, String title, String icon) {
            this.pkg    = pkg;
            this.icon   = icon;
            this.title  = title;
        }

        public String getIcon() {
            return icon;
        }

        public String getPkg() {
            return pkg;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The order matters: showDialog creates the dialog that fetchAppList attaches its dismiss
     * listener to, and that layoutViews and, later, loadApps search for views.
     */
    public MoreGamesDialog(Activity activity, boolean closeOnly) {
        this.activity = activity;
        this.closeOnly = closeOnly;
        showDialog();
        fetchAppList();
        layoutViews();
    }

    /**
     * Does nothing when there is no active connection. The market scheme opens the store app, and
     * if no activity handles it, the web page for the same id is started instead.
     */
    private void openInStore(String pkg, Activity activity){
        if(!isNetworkAvailable(activity.getApplicationContext())) return;

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /**
     * Runs from the Volley response callback. getJSONArray and getString throw JSONException when
     * a key is missing, so one malformed entry discards the whole list and the progress indicator
     * is left as is. An empty array yields an empty grid and still hides the indicator.
     */
    private void loadApps(JSONObject response) throws JSONException {
        ArrayList<AppInfo> appList = new ArrayList<>();

        JSONArray appsList = response.getJSONArray(JsonKey.list.getKey());
        for (int i = 0; i < appsList.length(); ++i) {
            JSONObject obj = appsList.getJSONObject(i);
            appList.add(
                    new AppInfo(
                            obj.getString(JsonKey.pkg.getKey()),
                            obj.getString(JsonKey.title.getKey()),
                            obj.getString(JsonKey.icon.getKey())
                    )
            );
        }

        RecyclerView rv = dialog.findViewById(R.id.appList);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));
        // Each card gets a vertical gap of scaleByWidth(2) above and below it and no horizontal
        // gap. At a width of 1280 that is 4 px on each side.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = scaleByWidth(2);
                outRect.bottom = scaleByWidth(2);
            }
        });

        AppAdapter adapter = new AppAdapter(appList);
        rv.setAdapter(adapter);

        // Hidden only after the adapter is set, so the spinner covers the time from the dialog
        // opening until the grid has data.
        dialog.findViewById(R.id.progress).setVisibility(View.GONE);
    }

    /**
     * The fields below are shared by all holders. size is a scratch value that each holder
     * constructor overwrites in turn, and the two layout-params fields point at whichever holder
     * was created last.
     */
    class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
        ArrayList<AppInfo> items;
        FrameLayout.LayoutParams imageLayoutParams;
        LinearLayout.LayoutParams textLayoutParams;
        int size;

        public AppAdapter(ArrayList<AppInfo> data) {
            items = data;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_app_card, parent, false));
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            bind(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            ProgressBar progress;
            TextView title;

            /**
             * Sizes each inflated card by game height. At a height of 720 the icon is 210 px
             * square with 10 px padding, the title has a 20 px bottom margin, and its text is 30
             * px.
             */
            public AppViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.appImage);
                progress = itemView.findViewById(R.id.appProgress);
                title = itemView.findViewById(R.id.appTitle);

                size = scaleByHeight(105);
                imageLayoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
                imageLayoutParams.width = size;
                imageLayoutParams.height = size;

                size = scaleByHeight(5);
                image.setPadding(size, size, size, size);

                size = scaleByHeight(10);
                textLayoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
                textLayoutParams.bottomMargin = size;

                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(15));
                title.setTypeface(GamePreferences.getInstance().boldFont);
            }
        }

        /**
         * Sets the title before the finishing check, so a card still shows its text when the icon
         * load is skipped. Icons bypass both Glide's disk and memory caches, so every bind
         * downloads the image again.
         */
        public void bind(AppViewHolder holder, int position) {
            holder.title.setText(items.get(position).getTitle());

            // SKIP IF ACTIVITY IS FINISHING
            if(activity.isFinishing()) return;

            // LOAD IMAGE
            Glide.with(activity)
                    .load(items.get(position).getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // Hides this card's spinner once the icon is ready. Returning false in
                            // both callbacks still lets Glide put the result into the image view
                            // itself.
                            holder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);

            // Only the icon, not the title, opens the app for this row.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openApp(items.get(position).getPkg(), activity);
                }
            });
        }
    }

    private void showDialog() {
        dialog = new Dialog(activity, R.style.alertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_more_apps);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogPopupUpAnimation;
        // Skips showing when the activity is finishing, so nothing opens over a closing window.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // The window is shown unfocusable, given the activity's system UI visibility flags,
            // and only then made focusable, so the activity's hidden-bar state carries over before
            // the dialog takes focus.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            activity.overridePendingTransition(R.anim.abc_popup_enter, 0);
        }
    }

    /**
     * Multiplies by the game height over 360 before dividing, so integer truncation happens once.
     * With a height of 720, scaleByHeight(105) gives 210.
     */
    private int scaleByHeight(int val){
        return (val*GamePreferences.getGameHeight())/360;
    }

    /**
     * Multiplies by the game width over 640. With a width of 1280, scaleByWidth(2) gives 4 px.
     */
    private int scaleByWidth(int val){
        return (val*GamePreferences.getGameWidth())/640;
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry. startActivity then throws, which openApp relies on to fall back to the store.
     */
    private void launchApp(String pkg, Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        activity.startActivity(intent);
    }

    /**
     * Returns false when there is no active network at all. Returns true while a connection is
     * still being set up as well as once it is up.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Plays the alert sound on every tap, then tries to launch the installed app. Any exception
     * from that attempt sends the user to the store page instead.
     */
    private void openApp(String pkg, Activity activity){
        AnalyticsEvents.getInstance(activity).playSound(AnalyticsEvents.soundAlert);

        try{
            launchApp(pkg, activity);
        }
        catch (Exception e){
            openInStore(pkg, activity);
        }
    }

    /**
     * Sizes the dialog frame from the game width while keeping the design's aspect ratios. At a
     * width of 1280, scaleByWidth(515) is 1030, so the background box is 1030 by 520 and the
     * content area is 1030*205/515 = 410 high.
     */
    private void layoutViews(){
        int size, len;
        size = scaleByWidth(515);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)dialog.findViewById(R.id.txtForBackground).getLayoutParams();
        flp.width = size;
        flp.height = (size*260)/515;
        flp.leftMargin = scaleByHeight(5);

        flp = (FrameLayout.LayoutParams)dialog.findViewById(R.id.bg).getLayoutParams();
        flp.height = (size*225)/515;

        flp = (FrameLayout.LayoutParams)dialog.findViewById(R.id.llContent).getLayoutParams();
        flp.height = (size*205)/515;
        flp.leftMargin = (size*8)/515;

        flp = (FrameLayout.LayoutParams)dialog.findViewById(R.id.headerText).getLayoutParams();
        flp.height = (size*40)/515;

        // The inner container has its own base width of 469 and is 160/469 of that width high, so
        // at a width of 1280 it is 938 by 320.
        size = scaleByWidth(469);
        flp = (FrameLayout.LayoutParams)dialog.findViewById(R.id.licenseTxtContainer).getLayoutParams();
        flp.width = size;
        flp.height = (size*160)/469;

        // Both buttons share this width and the height len, which is computed before the closeOnly
        // branch. At a width of 1280 they are 224 by 92, with a 44 px right margin on the exit
        // button.
        size = scaleByWidth(112);
        // EXIT BUTTON
        Button btn = dialog.findViewById(R.id.button2);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(22));
        btn.setTypeface(GamePreferences.getInstance().boldFont);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)btn.getLayoutParams();
        llp.width = size;
        len = (size*46)/112;
        llp.height = len;

        llp.rightMargin = (size*22)/112;

        // CLOSE BUTTON
        btn = dialog.findViewById(R.id.button1);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(22));
        btn.setTypeface(GamePreferences.getInstance().boldFont);

        // In close-only mode the exit button is gone, so the remaining button is relabeled and
        // given a different background.
        if(closeOnly) {
            (dialog.findViewById(R.id.button2)).setVisibility(View.GONE);
            btn.setText("CLOSE");
            btn.setBackgroundResource(R.drawable.btn_close_bg);
        }
        else {
            (dialog.findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEvents.getInstance(activity).playSound(AnalyticsEvents.soundAlert);
                    dialog.dismiss();
                    activity.finish();
                }
            });
        }

        llp = (LinearLayout.LayoutParams)btn.getLayoutParams();
        llp.width = size;
        llp.height = len;
        // cancel also dismisses, so the queue is stopped here too. The same happens when the back
        // key closes the cancelable dialog.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.getInstance(activity).playSound(AnalyticsEvents.soundAlert);
                dialog.cancel();
            }
        });
    }

    /**
     * Each call builds its own request queue. Volley delivers both callbacks on the main thread,
     * so loadApps can touch the dialog's views directly.
     */
    void fetchAppList(){
        // The list's address: the system property moregames.url (stubs/moregames serves one), else this one.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                System.getProperty("moregames.url", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/apps%2Fcom.example.game.json?alt=media&token=YOUR_ACCESS_TOKEN"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            loadApps(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are ignored once the activity is finishing. Otherwise only a
                        // missing connection is reported to the user, and other failures leave the
                        // spinner showing without a message.
                        if(activity.isFinishing()) return;
                        if(!isNetworkAvailable(activity))
                            Toast.makeText(activity, activity.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
        requestQueue.start();
        // The queue's threads end with the dialog.
        dialog.setOnDismissListener(d -> requestQueue.stop());
    }
}
