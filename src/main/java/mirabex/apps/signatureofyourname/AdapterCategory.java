/*
 * Adapter for the category grid that shows each name with a small thumbnail, decoded to about one
 * sixth of the screen in each dimension. An empty or null list is shown as a single placeholder
 * row, which is why getCount reports 1 for it. Views are reused through a ViewHolder stored as the
 * row's tag. The thumbnail is taken from mListImageMini by the same position as the name.
 */
package mirabex.apps.signatureofyourname;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterCategory extends ArrayAdapter<String> {

	private ArrayList<String> mListCategory;
	private Context mContext;
    final int SCREEN_WIDTH_1_6, SCREEN_HEIGHT_1_6;
	/**
	 * Thumbnails in the same order as the category names; since getView indexes this by position,
	 * the list may hold at most eight names.
	 */
	private int[] mListImageMini = {R.drawable.pepsi_mini, R.drawable.heineken_mini,
			R.drawable.soda_mini, R.drawable.eco_mini,
			R.drawable.fanta_mini, R.drawable.fresh_mini,
			R.drawable.coca_mini, R.drawable.milk_mini };

	public AdapterCategory(Context context, int textViewResourceId,
			ArrayList<String> objects) {
		super(context, textViewResourceId, objects);
		mListCategory = objects;
		mContext = context;

        //get size Screen
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Computed once per adapter as target sizes for decoding; for example a 1080x1920 screen
        // gives 180x320.
        SCREEN_WIDTH_1_6 = metrics.widthPixels / 6;
        SCREEN_HEIGHT_1_6 = metrics.heightPixels / 6;
	}

	@Override
	public int getCount() {
		// An empty or null list still counts as one item so getView can show the placeholder
		// layout.
		return (mListCategory == null || mListCategory.equals(null) || mListCategory
				.size() == 0) ? 1 : mListCategory.size();
	}

	@Override
	public String getItem(int position) {
		return (mListCategory == null || mListCategory.equals(null) || mListCategory
				.size() == 0) ? "" : mListCategory.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (parent.getContext() == null)
			return null;
		else if (mListCategory == null || mListCategory.size() == 0) {
			// Placeholder row for an empty list; it has no ViewHolder tag and is never reused as a
			// normal row.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_search_notfound, parent, false);
			return convertView;
		} else {
			String current_item = mListCategory.get(position);
            final ViewHolder viewHolder;

			// Only a new row is inflated and given a ViewHolder; a recycled row reads its holder
			// back from the plain tag.
			if (convertView == null) {
				// if it's not recycled, initialize some attributes
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_category, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.tvNameCategory = (TextView) convertView
						.findViewById(R.id.tvNameCategory);
                viewHolder.imgPatternMini = (ImageView)convertView.findViewById(R.id.imgPatternMini);

                convertView.setTag(viewHolder);
				convertView.setTag(R.id.tvNameCategory,
                        viewHolder.tvNameCategory);
                convertView.setTag(R.id.imgPatternMini,
                        viewHolder.imgPatternMini);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tvNameCategory.setText(current_item);
            // The thumbnail is decoded again on every bind, including for recycled rows.
            viewHolder.imgPatternMini.setImageBitmap(ImageUtilities.decodeSampledBitmapFromResource(mContext.getResources(), mListImageMini[position], SCREEN_WIDTH_1_6, SCREEN_HEIGHT_1_6));
            return convertView;
		}

	}

	public ArrayList<String> getListCategory() {
		return mListCategory;
	}

	public int getListCategoryCount() {
		return (mListCategory == null || mListCategory.equals(null)) ? 0
				: mListCategory.size();
	}

	public void setListCategory(ArrayList<String> listCategory) {
		this.mListCategory = listCategory;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns the list's size, 0 when it is null, like getListCategoryCount.
	 */
	public int getSizeListCategory() {
		// Unlike getCount, an empty list also gives 0 here, so recycle loops skip the placeholder.
		return (mListCategory == null || mListCategory.equals(null) || mListCategory
				.size() == 0) ? 0 : mListCategory.size();
	}

    static class ViewHolder {
		ImageView imgPatternMini;
        TextView tvNameCategory;
    }

}
