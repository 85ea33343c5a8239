/*
 * Adapter for the pattern grid that shows each PatternItem's drawable decoded to about 100x100. An
 * empty or null list counts as one item and is shown as a placeholder cell. A ViewHolder stored as
 * the cell's tag lets reused cells skip the view lookup.
 */
package mirabex.apps.signatureofyourname;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class AdapterImagePattern extends BaseAdapter {
	Context context;
	ArrayList<PatternItem> mListPattern;

	public AdapterImagePattern(Context ctx, ArrayList<PatternItem> list) {
		context = ctx;
		mListPattern = list;
	}

	@Override
	public int getCount() {
		return (mListPattern == null || mListPattern.equals(null) || mListPattern
				.size() == 0) ? 1 : mListPattern.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns null, not a PatternItem, when the list is empty or null.
		return (mListPattern == null || mListPattern.equals(null) || mListPattern
				.size() == 0) ? null : mListPattern.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (parent.getContext() == null)
			return null;
		else if (mListPattern == null || mListPattern.size() == 0) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_search_notfound, parent, false);
			return convertView;
		} else {
			// Read before inflating, so a position past the list end fails here.
			int currId = mListPattern.get(position).getIdImage();
            final ViewHolder viewHolder ;

			if (convertView == null) {
				// if it's not recycled, init some attributes

				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_pattern, parent, false);

				viewHolder = new ViewHolder();
				viewHolder.imgPatternContent = (ImageView) convertView
						.findViewById(R.id.imgPatternContent);

                convertView.setTag(viewHolder);
				convertView.setTag(R.id.imgPatternContent,
                        viewHolder.imgPatternContent);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

            // Decodes again on every bind, so a recycled cell gets a fresh bitmap for its new
            // position.
            viewHolder.imgPatternContent
                    .setImageBitmap(ImageUtilities
                            .decodeSampledBitmapFromResource(
                                    context.getResources(), currId,
                                    100, 100));
        }
        return convertView;
    }

	/**
	 * Gives 0 for an empty list where getCount gives 1, so ActivityCategory loops only over real
	 * items.
	 */
	public int getSizeListPattern() {
		return (mListPattern == null || mListPattern.equals(null)) ? 0
				: mListPattern.size();
	}

    static class ViewHolder {
		ImageView imgPatternContent;
	}
}
