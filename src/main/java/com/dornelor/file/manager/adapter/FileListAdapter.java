/*
 * Shows FileEntity rows in a RecyclerView, picking each row's icon from its file type and opening
 * files or folders on tap. A long press switches the adapter into a selection mode in which taps
 * toggle rows in selectedItems, and each change to that list is pushed to the FileChangeDispatcher
 * singleton. The owner learns of long presses, opened folders and empty-state changes through
 * FileListener. setItems only stores the list, so the owner must notify the view after calling it.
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

import com.bumptech.glide.Glide;
import com.dornelor.file.manager.Entity.FileEntity;
import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.FileChangeDispatcher;
import com.dornelor.file.manager.Utils.FileUtils;

import java.util.ArrayList;
import java.util.Locale;

public class FileListAdapter extends RecyclerView.Adapter {


    /**
     * The list handed to setItems, held by reference, so the caller's later changes appear on the
     * next rebind.
     */
    private ArrayList<FileEntity> items;

    private Context context;
    private FileListener listener;
    /**
     * Set by a long press and cleared only by exitSelection; while true, taps toggle selection
     * instead of opening files.
     */
    private boolean selectionMode;
    /**
     * Created on the first long press or selection tap, so it is null until then.
     */
    private ArrayList<FileEntity> selectedItems;
    /**
     * When true, a long press cannot start selection mode.
     */
    private boolean locked;

    public FileListAdapter(Context context) {
        this.context = context;
    }
    /**
     * Stores the list without notifying the view; the list must be non-null because its size is
     * logged first.
     */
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
    public  FileViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.normal_item, parent, false);
        return new FileViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FileViewHolder) holder, position);
    }
    /**
     * Fills one row from items at position and installs click handlers that capture that position
     * and this holder.
     */
    public void bindItem(@NonNull final FileViewHolder holder, final int position) {



        holder.name.setText(items.get(position).getFileName());
        // In selection mode the arrow image becomes a checked or unchecked mark; outside it, the
        // plain arrow is shown.
        if (selectionMode){

            if (selectedItems != null) {
                if (selectedItems.contains(items.get(position))) {
                    holder.arrows.setImageResource(R.mipmap.selected);
                } else {
                    holder.arrows.setImageResource(R.mipmap.unselected);
                }
            }
        }
        else {
            holder.arrows.setImageResource(R.mipmap.arrows_gray);
        }
        //文件大小
        holder.desc.setText(items.get(position).getFileSize()+" | " + items.get(position).getDate());
        //文件类型
        FileEntity.Type type = items.get(position).getFileType();
        // A reused row may still be loading an earlier row's image, which would land over this icon.
        Glide.with(context).clear(holder.icon);
        // Folders and audio use fixed icons, photos load through Glide, and documents and archives
        // choose an icon by extension.
        if( type== FileEntity.Type.FLODER) {
            holder.icon.setImageResource(R.mipmap.floder);
        }else if (type== FileEntity.Type.AUDIO){
            holder.icon.setImageResource(R.mipmap.icon_music);

        }else if (type== FileEntity.Type.APK){
            // An APK shows its own icon when FileUtils can read one, otherwise the unknown icon.
            if(FileUtils.getApkIcon(items.get(position).getFilePath(), context) != null)
                holder.icon.setImageDrawable(FileUtils.getApkIcon(items.get(position).getFilePath(),context));
            else
                holder.icon.setImageResource(R.mipmap.unknow);

        }else if (type== FileEntity.Type.PHOTO){
            Glide.with(context).load(items.get(position).getFilePath()).into(holder.icon);

        }else if (type== FileEntity.Type.VIDEO){
            // The thumbnail is read from MediaStore by the entry's media id on the calling thread,
            // then handed to Glide for display.
            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), items.get(position).getMediaId(), MediaStore.Video.Thumbnails.MINI_KIND,null);
            Glide.with(context).load(bitmap).into(holder.icon);

        }else if (type== FileEntity.Type.TXT){
            setDocumentIcon(items.get(position).getFilePath(), holder);

        }else if (type== FileEntity.Type.ZIP){
            setArchiveIcon(items.get(position).getFilePath(), holder);

        }else {
            holder.icon.setImageResource(R.mipmap.unknow);

        }

        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e("klt", "onLongClick: "+items.get(position).getFileName()
                        +"path = "+items.get(position).getFilePath());
                // Returning false leaves the long press unconsumed when selection is already on or
                // the adapter is locked.
                if (selectionMode || locked)
                    return false;
                selectionMode = true;
                if (listener != null) {
                    listener.onItemLongPressed(items.get(position));

                }
                // Marks this row at once; the full rebind below draws it with the same selected
                // mark.
                holder.arrows.setImageResource(R.mipmap.selected);
                if (selectedItems == null) {
                    selectedItems = new ArrayList<>();
                }
                // Items left from an earlier selection are dropped, so a new selection starts with
                // only the pressed item.
                selectedItems.clear();
                selectedItems.add(items.get(position));

                FileChangeDispatcher.getInstance().notifyListeners(selectedItems);
                // A full rebind is needed because every row must switch from arrow to checkbox
                // marks.
                notifyDataSetChanged();
                return true;
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap adds or removes this item, so tapping it twice restores
                // the previous selection.
                if (selectionMode) {
                    if (selectedItems == null) {
                        selectedItems = new ArrayList<>();
                    }
                    if (selectedItems.contains(items.get(position)))
                        selectedItems.remove(items.get(position));
                    else
                        selectedItems.add(items.get(position));
                    // Only this row's mark changed, so only it is rebound before listeners get the
                    // new list.
                    notifyItemChanged(position);
                    FileChangeDispatcher.getInstance().notifyListeners(selectedItems);

                }else if (type== FileEntity.Type.FLODER){
                    if (listener!=null){
                        listener.onFolderOpened(items.get(position));
                    }
                }else {
                    Log.e("klt", "onClick: 文件"+type);
                    if (type== FileEntity.Type.PHOTO){
                        FileUtils.openFile(context,items.get(position).getFilePath(),"image/*");

                    }else if (type== FileEntity.Type.AUDIO){
                        FileUtils.openFile(context,items.get(position).getFilePath(),"audio/*");

                    }else if (type== FileEntity.Type.VIDEO){
                        FileUtils.openFile(context,items.get(position).getFilePath(),"video/*");

                    }else if (type== FileEntity.Type.TXT){
                        FileUtils.openFile(context,items.get(position).getFilePath(),"text/*");

                    }else if (type== FileEntity.Type.ZIP){
                        FileUtils.openFile(context,items.get(position).getFilePath(),"*/*");

                    }else if (type== FileEntity.Type.APK){


                    }else if (type== FileEntity.Type.FILE){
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

    /**
     * The upper-cased extension picks the icon: backup.tgz gives TGZ and icon_tgz, while
     * archive.tar.gz gives GZ, which matches none of these and sets no icon here.
     */
    private void setArchiveIcon(String filePath, FileViewHolder holder) {

        String extension= getExtension(filePath);

        if(extension.equals("ZIP"))
            holder.icon.setImageResource(R.mipmap.icon_zip);
        else if(extension.equals("RAR"))
            holder.icon.setImageResource(R.mipmap.icon_rar);
        else if(extension.equals("7Z"))
            holder.icon.setImageResource(R.mipmap.icon_7z);
        else if(extension.equals("TAR"))
            holder.icon.setImageResource(R.mipmap.icon_tar);
        else if(extension.equals("TGZ"))
            holder.icon.setImageResource(R.mipmap.icon_tgz);
        else if(extension.equals("ZAP"))
            holder.icon.setImageResource(R.mipmap.icon_zap);

    }

    /**
     * Picks a document icon the same way; report.pdf gives PDF and icon_pdf, and an extension not
     * listed sets no icon here.
     */
    private void setDocumentIcon(String filePath, FileViewHolder holder) {

        String extension= getExtension(filePath);

        if(extension.equals("TXT"))
            holder.icon.setImageResource(R.mipmap.icon_txt);
        else if(extension.equals("HTML"))
            holder.icon.setImageResource(R.mipmap.icon_html);
        else if(extension.equals("PDF"))
            holder.icon.setImageResource(R.mipmap.icon_pdf);
        else if(extension.equals("PPT"))
            holder.icon.setImageResource(R.mipmap.icon_ppt);
        else if(extension.equals("DOC"))
            holder.icon.setImageResource(R.mipmap.icon_doc);
        else if(extension.equals("XLS"))
            holder.icon.setImageResource(R.mipmap.icon_xls);
        else if(extension.equals("XML"))
            holder.icon.setImageResource(R.mipmap.icon_xml);

    }

    /**
     * Besides counting, reports whether the list is empty; RecyclerView calls this often, so
     * onEmptyChanged repeats the same value and the listener should tolerate that.
     */
    @Override
    public int getItemCount() {

        if (items == null || items.size()<1){
            if (listener!=null){
                listener.onEmptyChanged(true);
            }
        }else if (listener!=null){
            listener.onEmptyChanged(false);
        }

        return items != null ? items.size() : 0;
    }


    /**
     * Selects all items unless all are already selected, comparing only sizes: 3 of 5 selected
     * becomes all 5, and 5 of 5 becomes none. Nothing happens before selectedItems has been
     * created.
     */
    public void toggleSelectAll() {
        if (selectedItems != null) {
            if (selectedItems.size() != items.size())
            {
                // The selection becomes a shallow copy, so later changes to items do not alter it.
                selectedItems = (ArrayList<FileEntity>) items.clone();
            }
            else
                selectedItems.clear();
            FileChangeDispatcher.getInstance().notifyListeners(selectedItems);
            notifyDataSetChanged();
        }

    }

    /**
     * Leaves selectedItems as they are; the next long press clears them before adding its item.
     */
    public void exitSelection(){
        selectionMode=false;
        this.notifyDataSetChanged();
    }
    /**
     * Caches the row's views, looked up once per inflated layout.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView name;
        private final TextView desc;
        private final ImageView arrows;
        private final LinearLayout root;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            desc = itemView.findViewById(R.id.tv_desc);
            arrows = itemView.findViewById(R.id.iv_arrows);
            root = itemView.findViewById(R.id.ll_root);

        }
    }


    /**
     * Returns the text after the last dot, upper-cased with Locale.ROOT so the result does not
     * depend on the device language; /sdcard/Notes.pdf gives PDF, and a path with no dot gives
     * null.
     */
    public static String getExtension(String path) {
        int i = path.lastIndexOf('.');

        return i < 0 ? null : path.substring(i + 1).toUpperCase(Locale.ROOT);
    }


    /**
     * Callbacks to the owner; none of them is called while no listener is set.
     */
    public interface FileListener {
        void onItemLongPressed(FileEntity item);
        void onFolderOpened(FileEntity item);
        void onEmptyChanged(boolean isEmpty);

    }

    public void setListener(FileListener listener) {
        this.listener = listener;
    }

    /**
     * Only affects long presses; taps during an active selection still toggle items.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
