/*
 * Shows a grid of eight named categories and, when one is tapped, flips to a second page with that
 * category's pattern images and a large preview; tapping the preview opens ActivityMain with the
 * chosen drawable id and its orientation. The grid position indexes patternArray, the matching
 * case in initGrdPattern and the mini images in AdapterCategory alike. currentPage,
 * currentSelectPosition and chooseArray are shared state read and written by the click listeners.
 * setID has to run before anything that touches views. Back from the pattern page frees its
 * bitmaps, onDestroy frees both grids, and ads go through the ManagerAds singleton.
 */
package mirabex.apps.signatureofyourname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityCategory extends Activity {
    final String TAG = ActivityCategory.class.getSimpleName();
    Context context;
    /**
     * Set false in onCreate and true in both onPause and onDestroy; being static, it is one value
     * shared by every instance of this activity.
     */
    public static Boolean isDestroy;
    /**
     * currentPage is 0 for the category grid and 1 for the pattern page; currentSelectPosition
     * indexes chooseArray for the pattern in the preview and is reset to 0 whenever a category is
     * opened.
     */
    int currentPage, currentSelectPosition;
    AdapterCategory adapter;
    AdapterImagePattern adapterImagePattern;

    ViewFlipper vflipMain;
    ImageView imgPreviewImage;
    GridView grdCategory, grdImagePattern;

    Animation slide_in_left, slide_out_right;
    Banner adsView, adsView2;


    private GoogleApiClient mClient;
    private String mTitle, mUrl, mDescription;

    /**
     * Category names in grid order: entry i selects case i in initGrdPattern and mini image i in
     * AdapterCategory, so all three orders must match.
     */
    String[] patternArray = {"pepsi", "heineken", "soda", "eco", "fanta", "fresh", "coca", "milk"};
    /**
     * chooseArray starts empty and is pointed at one of the per-category arrays by initGrdPattern;
     * the preview click reads drawable ids from it by currentSelectPosition.
     */
    int[] chooseArray = {}, pepsiArray = {R.drawable.pepsi1, R.drawable.pepsi2},
            kenArray = {R.drawable.ken1, R.drawable.ken2, R.drawable.ken3},
            sodaArray = {R.drawable.soda, R.drawable.soda1, R.drawable.soda3, R.drawable.soda4, R.drawable.soda5},
            ecoArray = {R.drawable.eco1, R.drawable.eco2, R.drawable.eco3, R.drawable.eco4},
            fantaArray = {R.drawable.fanta1, R.drawable.fanta2},
            freshArray = {R.drawable.fresh3, R.drawable.fresh2, R.drawable.fresh1},
            cocaArray = {R.drawable.coca1, R.drawable.coca2},
            milkArray = {R.drawable.milk1, R.drawable.milk2, R.drawable.milk3, R.drawable.milk4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // StartApp is initialised and its splash requested before the layout is set.
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
        StartAppAd.showSplash(this, savedInstanceState);
        setContentView(R.layout.activity_category);

        context = this;
        currentPage = 0;
        isDestroy = false;

        // setID must come first: every later call reads the views it looks up, and startService
        // reads the two banner ids.
        setID();
        setFunction();
        initViewFlipper();
        initListCategory();
        startService();

        // The client is only built here; it is connected in onStart, which runs after onCreate.
        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        mUrl = "android-app://mirabex.apps.signatureofyourname/scheme/http://apps.example/signatureofyourname";
        mTitle = "Signature of your name";
        mDescription = "It’s easy to write anything on anything";
    }

	/*
     * The following methods are required by the App Indexing API.
	 */

    public Action getAction() {
        // Builds the same Thing from mTitle, mDescription and mUrl on every call, so the start in
        // onStart and the end in onStop describe the same action.
        Thing object = new Thing.Builder().setName(mTitle).setDescription(mDescription)
                .setUrl(Uri.parse(mUrl)).build();
        return new Action.Builder("http://schema.org/ViewAction").setObject(object)
                .setActionStatus("http://schema.org/CompletedActionStatus").build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects before starting the indexing action; onStop ends the action before
        // disconnecting, the reverse order.
        mClient.connect();
        AppIndex.AppIndexApi.start(mClient, getAction());
    }

    @Override
    public void onStop() {
        AppIndex.AppIndexApi.end(mClient, getAction());
        mClient.disconnect();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_category, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow, shown only on the pattern page by showPage, goes through onBackPressed so
        // it also returns to the categories and frees pattern bitmaps.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    void setID() {
        vflipMain = (ViewFlipper) findViewById(R.id.vflipMain);
        grdCategory = (GridView) findViewById(R.id.grdCategory);
        grdImagePattern = (GridView) findViewById(R.id.grdImagePattern);
        imgPreviewImage = (ImageView) findViewById(R.id.imgPreviewImage);
        adsView = (Banner) findViewById(R.id.ads);
        adsView2 = (Banner) findViewById(R.id.ads1);
    }

    void setFunction() {

    }

    void startService() {
        initStartApp();

    }

    void initListCategory() {
        ArrayList<String> myResArrayList = new ArrayList<String>();
        Collections.addAll(myResArrayList, patternArray);

        // add value to the image list
        adapter = new AdapterCategory(context, R.layout.item_search_notfound, myResArrayList);
        grdCategory.setAdapter(adapter);
        grdCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPage(1);
                initGrdPattern(position);
                Log.e(TAG, "" + position);
            }
        });
    }

    void showPage(int page) {
        Log.e(TAG, "page = " + page);
        // Asking for the page already shown does nothing, so a second category tap while on page 1
        // does not flip the view again.
        if (currentPage != page) {
            currentPage = page;

            // Page 0 hides the up arrow and page 1 shows it; the flipper moves forward for one and
            // backward for the other.
            if (page == 0) {
                getActionBar().setDisplayHomeAsUpEnabled(false);
                vflipMain.showNext();
            } else {
                vflipMain.showPrevious();
                getActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Fills the pattern grid for the category at pos, sets the cell and preview click handlers,
     * and previews the first pattern. Example: pos 2 selects sodaArray, so five PatternItems are
     * built and shown.
     */
    void initGrdPattern(int pos) {
        ArrayList<PatternItem> listItem = new ArrayList<PatternItem>();

        switch (pos) {
            case 0:
                chooseArray = pepsiArray;
                break;
            case 1:
                chooseArray = kenArray;
                break;
            case 2:
                chooseArray = sodaArray;
                break;
            case 3:
                chooseArray = ecoArray;
                break;
            case 4:
                chooseArray = fantaArray;
                break;
            case 5:
                chooseArray = freshArray;
                break;
            case 6:
                chooseArray = cocaArray;
                break;
            case 7:
                chooseArray = milkArray;
                break;
            // An unmatched pos keeps the previous chooseArray, which is still empty if no category
            // has been opened before.
            default:
                break;
        }

        Log.e(TAG, pos + " " + chooseArray.length);
        for (int i = 0; i < chooseArray.length; i++) {
            listItem.add(new PatternItem(chooseArray[i]));
        }

        adapterImagePattern = new AdapterImagePattern(context, listItem);
        grdImagePattern.setAdapter(adapterImagePattern);
        grdImagePattern.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Skips the empty case; otherwise the tapped cell's already decoded drawable is
                // shown in the preview instead of decoding the resource again.
                if (chooseArray.length != 0) {
                    currentSelectPosition = position;
                    try {
                        imgPreviewImage.setImageDrawable(((ImageView) view.findViewById(R.id.imgPatternContent)).getDrawable());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        imgPreviewImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs before decoding; through ManagerAds.onResume it marks an activity as active
                // and shows a full-screen ad only if one is ready.
                displayInterstitial();

                // display alert full banner and intent
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Halving both sides keeps the width-to-height ratio, which is all that is needed
                // here, at a quarter of the pixels; for example 800x600 decodes to 400x300, still
                // landscape.
                options.inSampleSize = 2;
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                Bitmap bm = BitmapFactory.decodeResource(getResources(),
                        chooseArray[currentSelectPosition], options);
                Bundle params = new Bundle();
                params.putInt(ConstantPattern.ID_DRAWABLE,
                        chooseArray[currentSelectPosition]);

                // Only a strictly wider image counts as landscape; a square one gets 0.
                if (bm.getWidth() > bm.getHeight()) {
                    params.putInt(ConstantPattern.ORIEN_TYPE, 1);//=1 if landscape
                } else {
                    params.putInt(ConstantPattern.ORIEN_TYPE, 0);
                }

                Intent in = new Intent(ActivityCategory.this, ActivityMain.class);
                in.putExtras(params);
                context.startActivity(in);
            }
        });

        // Each newly opened category starts with its first pattern selected and previewed at about
        // 200x200; a failing decode is only printed.
        currentSelectPosition = 0;
        try {
            imgPreviewImage.setImageBitmap(ImageUtilities.decodeSampledBitmapFromResource(
                    context.getResources(), chooseArray[currentSelectPosition], 200, 200));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initViewFlipper() {
        slide_in_left = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left);
        slide_out_right = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_out_right);
        // The same pair of animations is used whichever way the flipper moves.
        vflipMain.setInAnimation(slide_in_left);
        vflipMain.setOutAnimation(slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity's name from the ManagerAds list first, then frees the bitmaps of
        // both grids and the preview before the superclass call.
        ManagerAds.getInstance().onDestroy(this.getClass().getSimpleName());
        isDestroy = true;
        recycleGrdCategory();
        recycleGrdImagePattern();
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isDestroy becomes true on every pause, not only on destroy; ManagerAds.onPause clears
        // its in-activity flag so timed ads are skipped while away.
        isDestroy = true;
        ManagerAds.getInstance().onPause();
    }


    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        Log.e(TAG, "DISPLAY INTERSTITIAL");
        // onResume re-runs ManagerAds.init and then showAds, so this both refreshes the ad state
        // and may display an ad.
        ManagerAds.getInstance().onResume(this);
    }

    @Override
    public void onBackPressed() {
        // On the pattern page, back returns to the categories and frees pattern bitmaps; on the
        // category page it leaves the activity.
        if (currentPage == 1) {
            showPage(0);
            recycleGrdImagePattern();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loops over the real item count from getSizeListPattern, which is 0 for an empty list where
     * getCount would report 1 for the placeholder. getChildAt returns null for items without a
     * visible cell, and the inner catch lets the loop go on. If no category was ever opened,
     * adapterImagePattern is null and the outer catch absorbs it.
     */
    void recycleGrdImagePattern() {
        try {
            if (adapterImagePattern.getSizeListPattern() > 0) {
                for (int i = 0; i < adapterImagePattern.getSizeListPattern(); i++) {
                    try {
                        ImageView imgTemp = ((ImageView) grdImagePattern.getChildAt(i).findViewById(R.id.imgPatternContent));
                        Drawable drawable = imgTemp.getDrawable();
                        // The drawable is detached from the view before its bitmap is recycled, so
                        // the view is not left holding a recycled bitmap.
                        imgTemp.setImageDrawable(null);
                        if (drawable instanceof BitmapDrawable) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            bitmap.recycle();

                        }
                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The preview is cleared separately, after the grid cells.
            Drawable drawable = imgPreviewImage.getDrawable();
            imgPreviewImage.setImageDrawable(null);
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                bitmap.recycle();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same for the category thumbnails; adapter is set in onCreate, so the size check
     * runs on a real adapter.
     */
    void recycleGrdCategory() {
        if (adapter.getSizeListCategory() > 0) {
            for (int i = 0; i < adapter.getSizeListCategory(); i++) {
                try {
                    ImageView imgTemp = ((ImageView) grdCategory.getChildAt(i).findViewById(R.id.imgPatternMini));
                    Drawable drawable = imgTemp.getDrawable();
                    imgTemp.setImageDrawable(null);
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        bitmap.recycle();
                    }
                } catch (NullPointerException ne) {
                    Log.e(TAG, "null point" + ne.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void initStartApp() {
        // Needs setID to have run, since it reads both banner view ids; ManagerAds looks each
        // banner up again by its id.
        ManagerAds.getInstance().showStartAppBanner(this, adsView.getId());
        ManagerAds.getInstance().showStartAppBanner(this, adsView2.getId());
    }
}
