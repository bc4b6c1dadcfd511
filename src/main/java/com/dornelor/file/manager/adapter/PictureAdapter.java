/*
 * Shows picture files as tiles in a RecyclerView, loading photos through Glide and opening them on
 * tap. A long press starts a selection mode in which taps toggle items in selectedItems, and each
 * change is sent to the FileChangeDispatcher singleton. A mark on each tile shows whether it is
 * selected. The owner hears only of long presses, through PictureListener, and must notify the
 * view after setItems.
 */
package com.dornelor.file.manager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dornelor.file.manager.Entity.FileEntity;
import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.FileChangeDispatcher;
import com.dornelor.file.manager.Utils.FileUtils;

import java.util.ArrayList;

public class PictureAdapter extends RecyclerView.Adapter {


    /**
     * Held by reference from setItems; it must be non-null when set, since its size is logged.
     */
    private ArrayList<FileEntity> items;

    private Context context;
    private PictureListener listener;
    /**
     * Turned on by a long press and off only by exitSelection.
     */
    private boolean selectionMode;
    /**
     * Null until the first long press or selection tap creates it.
     */
    private ArrayList<FileEntity> selectedItems;
    private boolean locked;

    public PictureAdapter(Context context) {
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
    public PictureViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.picture_item, parent, false);
        return new PictureViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PictureViewHolder) holder, position);
    }
    /**
     * Fills one tile and installs handlers that capture its position and holder.
     */
    public void bindItem(@NonNull final PictureViewHolder holder, final int position) {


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
        // Only PHOTO entries load an image; any other type shows the unknown icon.
        if (type== FileEntity.Type.PHOTO){
            Glide.with(context).load(items.get(position).getFilePath()).into(holder.icon);

        }else {
            holder.icon.setImageResource(R.mipmap.unknow);

        }

        // A long press is ignored, and not consumed, when selection is already on or the adapter
        // is locked; otherwise selection restarts with just this item.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e("klt", "onLongClick: "+items.get(position).getFileName()
                        +"path = "+items.get(position).getFilePath());
                if (selectionMode || locked)
                    return false;
                selectionMode = true;
                if (listener != null) {
                    listener.onItemLongPressed(items.get(position));

                }
                // Sets the mark's image; whether it shows is decided by visibility in the rebind
                // that follows.
                holder.arrows.setImageResource(R.mipmap.selected);
                if (selectedItems == null) {
                    selectedItems = new ArrayList<>();
                }
                selectedItems.clear();
                selectedItems.add(items.get(position));

                FileChangeDispatcher.getInstance().notifyListeners(selectedItems);
                // Rebinds every tile so each shows or hides its mark for the new mode.
                notifyDataSetChanged();
                return true;
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap toggles this item, rebinds only this tile and sends the
                // new list on.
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
                    if (type== FileEntity.Type.PHOTO){
                        FileUtils.openFile(context,items.get(position).getFilePath(),"image/*");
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
        // Unlike FileListAdapter, reports no empty state.
        return items != null ? items.size() : 0;
    }


    /**
     * Hides every mark but keeps selectedItems; the next long press clears them.
     */
    public void exitSelection(){
        selectionMode=false;
        this.notifyDataSetChanged();
    }
    class PictureViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final ImageView arrows;
        private final LinearLayout root;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            root = itemView.findViewById(R.id.ll_root);
            arrows = itemView.findViewById(R.id.iv_arrows);

        }
    }




    public interface PictureListener {
        void onItemLongPressed(FileEntity item);

    }

    public void setListener(PictureListener listener) {
        this.listener = listener;
    }

}
