/*
 * Shows video files as rows in a RecyclerView, each with a name and a MediaStore thumbnail, and
 * opens them on tap. A long press starts a selection mode in which taps toggle items in
 * selectedItems, and each change goes to the FileChangeDispatcher singleton. A mark on each row
 * shows whether it is selected. The owner hears only of long presses, through VideoListener, and
 * must notify the view after setItems.
 */
package com.dornelor.file.manager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornelor.file.manager.Entity.FileEntity;
import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.FileChangeDispatcher;
import com.dornelor.file.manager.Utils.FileUtils;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {


    /**
     * Held by reference from setItems; it must be non-null when set, since its size is logged.
     */
    private ArrayList<FileEntity> items;

    private Context context;
    private VideoListener listener;
    /**
     * Turned on by a long press and off only by exitSelection; while it is on, taps toggle
     * selection.
     */
    private boolean selectionMode;
    /**
     * Null until the first long press or selection tap creates it.
     */
    private ArrayList<FileEntity> selectedItems;
    private boolean locked;

    public VideoAdapter(Context context) {
        this.context = context;
    }
    public void setItems(ArrayList<FileEntity> list){
        Log.e("klt", "setList: "+list.size());
        this.items= list;

    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    @NonNull
    public VideoViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoViewHolder) holder, position);
    }
    /**
     * Fills one row and installs handlers that capture its position and holder.
     */
    public void bindItem(@NonNull final VideoViewHolder holder, final int position) {



        holder.name.setText(items.get(position).getFileName());
        // The mark is visible only for selected items in selection mode and hidden otherwise.
        if (selectionMode){

            if (selectedItems != null) {
                if (selectedItems.contains(items.get(position))) {
                    holder.arrows.setVisibility(View.VISIBLE);
                } else {
                    holder.arrows.setVisibility(View.GONE);
                }
            }
        }
        else {
            holder.arrows.setVisibility(View.GONE);
        }
        //文件类型
        FileEntity.Type type = items.get(position).getFileType();
        // The thumbnail is read from MediaStore by media id on the calling thread and set
        // directly, without Glide; if MediaStore returns null, the icon is cleared.
        if (type== FileEntity.Type.VIDEO){
            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), items.get(position).getMediaId(), MediaStore.Video.Thumbnails.MINI_KIND,null);
            holder.icon.setImageBitmap(bitmap);

        }else {
            // Anything that is not a VIDEO entry gets the unknown icon.
            holder.icon.setImageResource(R.mipmap.unknow);

        }

        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e("klt", "onLongClick: "+items.get(position).getFileName()
                        +"path = "+items.get(position).getFilePath());
                // Ignored, and not consumed, when selection is already on or the adapter is
                // locked.
                if (selectionMode || locked)
                    return false;
                selectionMode = true;
                if (listener != null) {
                    listener.onItemLongPressed(items.get(position));

                }
                holder.arrows.setImageResource(R.mipmap.selected);
                if (selectedItems == null) {
                    selectedItems = new ArrayList<>();
                }
                // Selection restarts from just the pressed item, which is then sent to the
                // dispatcher.
                selectedItems.clear();
                selectedItems.add(items.get(position));

                FileChangeDispatcher.getInstance().notifyListeners(selectedItems);
                // A full rebind lets every row apply the new mode's mark visibility.
                notifyDataSetChanged();
                return true;
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap in selection mode toggles the item, so a second tap undoes the first; only
                // this row is then rebound.
                if (selectionMode) {
                    if (selectedItems == null) {
                        selectedItems = new ArrayList<>();
                    }
                    if (selectedItems.contains(items.get(position)))
                        selectedItems.remove(items.get(position));
                    else
                        selectedItems.add(items.get(position));
                    notifyItemChanged(position);
                    FileChangeDispatcher.getInstance().notifyListeners(selectedItems);

                }else {
                    if (type== FileEntity.Type.VIDEO){
                        FileUtils.openFile(context,items.get(position).getFilePath(),"video/*");
                    }else {
                        try {
                            Log.e("klt", "onClick: "+FileUtils.getFileExtension(items.get(position).getFilePath())+"\n"+"----"+items.get(position).getFilePath());
                            if (TextUtils.isEmpty(FileUtils.getFileExtension(items.get(position).getFilePath()))){
                                FileUtils.openFile(context,items.get(position).getFilePath(),"*/*");

                            }else {
                                FileUtils.openFile(context,items.get(position).getFilePath(),"*/*");

                            }
                        } catch (Exception e) {
                            Toast.makeText(context,R.string.can_not_open,Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
    }




    @Override
    public int getItemCount() {
        // Counts items, treating a missing list as empty.
        return items != null ? items.size() : 0;
    }


    /**
     * Hides every mark but keeps selectedItems until the next long press clears them.
     */
    public void exitSelection(){
        selectionMode=false;
        this.notifyDataSetChanged();
    }
    /**
     * Caches the row's icon, name, mark and root views.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView name;
        private final ImageView arrows;
        private final LinearLayout root;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            root = itemView.findViewById(R.id.ll_root);
            arrows = itemView.findViewById(R.id.iv_arrows);

        }
    }



    public interface VideoListener {
        void onItemLongPressed(FileEntity item);

    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

}
