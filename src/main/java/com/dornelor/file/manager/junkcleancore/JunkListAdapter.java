/*
 * Binds junk entries to list rows, choosing a title and icon by the entry's type and showing its
 * checked state and formatted size. A click on a row flips the entry's checked flag in place and
 * updates the check icon. It also tells the presenter to add or subtract the entry's size, so the
 * presenter's selected total follows the rows. Because the flag lives on the entry object, the
 * lists later passed to applySelection see the same choices.
 */
package com.dornelor.file.manager.junkcleancore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.FileUtils;
import com.mobile.clean.utils.AppInfoLoader;
import com.mobile.clean.utils.SizeFormatter;

public class JunkListAdapter extends BaseListAdapter<com.mobile.clean.entity.JunkInfo> {

    JunkCleanPresenter presenter;

    public JunkListAdapter(Context context, JunkCleanPresenter presenter) {
        super(context);
        this.presenter = presenter;
        // The limit is a quarter of the maximum heap in kilobytes, and sizeOf counts each bitmap
        // in kilobytes too; a 256 MB heap gives 268435456 / 1024 / 4 = 65536 KB.
        imageCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024) / 4) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return getBitmapSize(key, value);
            }

            protected int getBitmapSize(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final com.mobile.clean.entity.JunkInfo junkInfo = getItem(position);
        ViewHolder holder;
        // A new row is inflated and its child views looked up once, then kept in the tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_junk_ram_item, null);
            holder.titleView = convertView.findViewById(R.id.junk_item_lable);
            holder.iconView = convertView.findViewById(R.id.junk_item_icon);
            holder.checkView = convertView.findViewById(R.id.check_iv);
            holder.sizeView = convertView.findViewById(R.id.size_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Apk files show packageName as the title and the icon read from the file at name, falling
        // back to a default apk image when none is found.
        if (junkInfo.type == com.mobile.clean.entity.JunkInfo.TableType.APKFILE) {
            holder.titleView.setText(junkInfo.packageName);
            if (FileUtils.getApkIcon(junkInfo.name, context) == null) {
                holder.iconView.setImageResource(R.mipmap.apk_default);
            } else {
                holder.iconView.setImageDrawable(FileUtils.getApkIcon(junkInfo.name, context));
            }
        } else if (junkInfo.type == com.mobile.clean.entity.JunkInfo.TableType.APP) {
            // A missing packageName is filled with the app name looked up from path and stored on
            // the entry, so later binds reuse it.
            if (junkInfo.packageName == null)
                junkInfo.packageName = AppInfoLoader.getInstance(context).getAppName(junkInfo.path);
            holder.titleView.setText(junkInfo.packageName);
            Drawable icon = AppInfoLoader.getInstance(context).getAppIcon(junkInfo.path);
            holder.iconView.setImageDrawable(icon);
        } else {
            holder.titleView.setText(junkInfo.packageName);
            AppInfoLoader.getInstance(context).getAppIcon(junkInfo.path);
            holder.iconView.setImageResource(R.mipmap.log_file);
        }
        if (junkInfo.checked) {
            holder.checkView.setImageResource(R.mipmap.selected);
        } else {
            holder.checkView.setImageResource(R.mipmap.unselected);
        }
        final ViewHolder clickHolder = holder;
        // The listener is set on every bind so it captures the current entry and holder, not those
        // of the row's earlier item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag before the branch makes the size go up on a check and down on
                // an uncheck, keeping the presenter's total in step.
                junkInfo.checked = !junkInfo.checked;
                if (junkInfo.checked) {
                    clickHolder.checkView.setImageResource(R.mipmap.selected);
                    presenter.updateSelectedSize(true, junkInfo.size);
                } else {
                    clickHolder.checkView.setImageResource(R.mipmap.unselected);
                    presenter.updateSelectedSize(false, junkInfo.size);
                }
            }
        });
        // SizeFormatter.formatSize turns the byte count into display text, with true passed as its
        // second argument.
        holder.sizeView.setText(SizeFormatter.formatSize(junkInfo.size, true));
        return convertView;
    }

    /**
     * Caches a row's four child views and is stored as the row view's tag.
     */
    public class ViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView checkView;
        TextView sizeView;
    }
}
