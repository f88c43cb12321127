/*
 * RecyclerView adapter that shows each note page as a thumbnail drawn by a WhiteBoardView. It
 * highlights the current page or, in edit mode, every selected page. Each ThumbEntity pairs a
 * page's block key with its trail list and a selection flag, and lookups by block walk the list
 * from the front. The host activity acts as click listener and receives the row's position and
 * entity. Highlight changes are posted as String payloads and trail updates as list payloads,
 * which the three-argument onBindViewHolder applies after the full bind.
 */
package cn.bratafen.app.noteboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.model.entity.note.TrailsEntity;
import cn.bratafen.views.widget.WhiteBoardView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NoteEditThumbAdapter extends RecyclerView.Adapter<NoteEditThumbAdapter.ItemHolder> {
    /**
     * Page thumbnails in display order; a row's position equals its list index.
     */
    List<ThumbEntity> data = new ArrayList<>();
    /**
     * Reused buffer refilled by getSeletedData; callers get this same list, so a later call
     * changes what they hold.
     */
    List<ThumbEntity> selectedData = new ArrayList<>();
    NoteEditContract.View mListener;
    /**
     * Highlight colour, resolved once from the activity's resources in the constructor.
     */
    final int mCurrentColor;
    /**
     * Block key highlighted outside edit mode; it is compared with TextUtils.equals, so null
     * matches only a null block.
     */
    String mCurrentBlock;
    /**
     * When true, highlighting follows each entity's selected flag instead of mCurrentBlock.
     */
    boolean isEdit;

    /**
     * Read in onCreateViewHolder, so it affects only holders created after it is set.
     */
    boolean isHorizontalNote = false;

    @Inject
    public NoteEditThumbAdapter(NoteEditActivity act) {
        mListener = act;
        mCurrentColor = ContextCompat.getColor(act, R.color.colorPrimary_Splash);
    }

    public void setIsHorizontalNote(boolean isH){
        isHorizontalNote = isH;
    }

    /**
     * Rebuilds the buffer from the selected flags in list order; for example, flags
     * false,true,true give the entities at indexes 1 and 2.
     */
    public List<ThumbEntity> getSeletedData(){
        selectedData.clear();
        for(int i=0;i<data.size();i++){
            if(data.get(i).isSelected()){
                selectedData.add(data.get(i));
            }
        }
        return selectedData;
    }

    /**
     * Only resets the flags and posts no change notification, so visible rows keep their highlight
     * until they are rebound.
     */
    public void clearSelectedData(){
        for(int i=0;i<data.size();i++){
            data.get(i).setSelected(false);
        }
    }

    /**
     * Marks each entity whose block equals the argument, without clearing the others or notifying
     * the view.
     */
    public void selectedBlock(String currentBlock){
        ThumbEntity en;
        for(int i=0;i<data.size();i++){
            en = data.get(i);
            if(TextUtils.equals(en.getBlock(),currentBlock)){
                data.get(i).setSelected(true);
            }
        }
    }

    /**
     * Returns the block after a match that has a successor, or null when no such match exists; for
     * blocks a,b,c, b gives c and c gives null.
     */
    public String getNextBlock(String currentBlock){
        ThumbEntity en;
        for(int i=0;i<data.size();i++){
            en = data.get(i);
            if(TextUtils.equals(en.getBlock(),currentBlock)){
                if((i+1) < data.size()){
                    return data.get(i+1).getBlock();
                }
            }
        }
        return null;
    }

    /**
     * Mirror of getNextBlock: for blocks a,b,c, b gives a and a gives null.
     */
    public String getFrontBlock(String currentBlock){
        ThumbEntity en;
        for(int i=0;i<data.size();i++){
            en = data.get(i);
            if(TextUtils.equals(en.getBlock(),currentBlock)){
                if((i-1) > -1){
                    return data.get(i-1).getBlock();
                }
            }
        }
        return null;
    }

    /**
     * Returns a 1-based page number, so the block at index 2 gives 3, or -1 when the block is
     * absent.
     */
    public int getBlockPosition(String currentBlock){
        ThumbEntity en;
        for(int i=0;i<data.size();i++){
            en = data.get(i);
            if(TextUtils.equals(en.getBlock(),currentBlock)){
                return (i+1);
            }
        }
        return -1;
    }

    /**
     * Records the current block, flags its entries as selected and posts a String payload for
     * every row, so each row recomputes its background.
     */
    public void initCurrentItemBg(String block){
        mCurrentBlock = block;
        ThumbEntity en;
        for(int i=0;i<data.size();i++){
            en = data.get(i);
            if(TextUtils.equals(en.getBlock(),block)){
                en.setSelected(true);
            }
            notifyItemChanged(i,en.getBlock());
        }
    }

    /**
     * With an old block, only the two given rows are refreshed through String payloads, so the
     * positions must match those blocks' indexes; without one, all rows are rebound.
     */
    public void updateCurrentItem(String currentBlock, int currentPositin, String oldBlock, int oldPosition) {
        mCurrentBlock = currentBlock;
        if(oldBlock != null){
            notifyItemChanged(currentPositin,mCurrentBlock);
            notifyItemChanged(oldPosition,oldBlock);
        }else{
            notifyDataSetChanged();
        }


    }

    public void addData(ThumbEntity en) {
        int index = data.size();
        addData(en, index);
    }

    /**
     * index must lie within 0..size, or List.add throws IndexOutOfBoundsException.
     */
    public void addData(ThumbEntity en, int index) {
        data.add(index, en);
        this.notifyItemInserted(index);
    }

    /**
     * Each removal is reported at the index the entry held at that moment.
     */
    public void removeItem(String block){
        for (int i=0;i<data.size();i++){
            if(TextUtils.equals(block,data.get(i).getBlock())){
                data.remove(i);
                this.notifyItemRemoved(i);
            }
        }
    }


    /**
     * An out-of-range index removes nothing, but notifyDataSetChanged still runs, so every row is
     * rebound in all cases.
     */
    void removeItem(int i) {
        if (data.size() > i) {
            data.remove(i);
            this.notifyItemRemoved(i);
        }
        notifyDataSetChanged();
    }

    public void setIsEdit(boolean edit) {
        isEdit = edit;
    }


    @Override
    public NoteEditThumbAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout depends on isHorizontalNote at creation time; viewType is not used.
        ItemHolder holder = isHorizontalNote ? new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.note_edit_thumb_item_land, parent, false)):
                new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.note_edit_thumb_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        final ThumbEntity entity = data.get(position);
        // Thumbnails ignore photos and touch input and always show the note background.
        holder.boardView.setLoadIgnorePhoto(true);
        holder.boardView.setIsTouchWrite(false);
        holder.boardView.setBoardBackgroundResource(R.drawable.bg_note);
        // The first bind of a board sets up its draw area from the trails; later binds, including
        // those on recycled holders, only reload trails.
        if (!holder.boardView.getIsDrawAreaComplete()) {
            holder.boardView.initDrawArea(entity.getData());
        } else {
            holder.boardView.loadTrails(entity.getData());
        }

        // A new listener replaces the old one on each bind and keeps this bind's entity.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's current adapter position at click time.
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or the data changed since layout, so
                // the click is dropped.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                mListener.setClickItem(pos, entity);
            }
        });

        // Both modes show the 1-based page number and the highlight colour on a match and hide the
        // number otherwise; only the match test differs.
        if(isEdit){
            if(entity.isSelected()){
                holder.note_page.setVisibility(View.VISIBLE);
                holder.note_page.setText(""+(position+1));
                holder.bg.setBackgroundColor(mCurrentColor);
            }else{
                holder.note_page.setVisibility(View.GONE);
                holder.bg.setBackgroundColor(Color.TRANSPARENT);
            }
        }else{
            if (TextUtils.equals(mCurrentBlock, entity.getBlock())) {
                holder.note_page.setVisibility(View.VISIBLE);
                holder.note_page.setText(""+(position+1));
                holder.bg.setBackgroundColor(mCurrentColor);
            } else {
                holder.note_page.setVisibility(View.GONE);
                holder.bg.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position, List<Object> payloads) {
        // The base implementation runs the full two-argument bind, so each payload below is
        // applied on top of a complete rebind.
        super.onBindViewHolder(holder, position, payloads);
        for (Object data : payloads) {
            // A String payload is a block key: in edit mode the row's selected flag decides the
            // colour, otherwise equality with mCurrentBlock does.
            if (data instanceof String) {
                if(isEdit){
                    holder.bg.setBackgroundColor(this.data.get(position).isSelected()? mCurrentColor : Color.TRANSPARENT);
                }else{
                    holder.bg.setBackgroundColor(TextUtils.equals((String) data, mCurrentBlock) ? mCurrentColor : Color.TRANSPARENT);
                }
            } else {
                // Any other payload is treated as the trail list sent by updateItem; a non-list
                // object would throw ClassCastException here.
                holder.boardView.loadTrails((List<TrailsEntity>) data);
            }
        }
    }

    /**
     * Replaces the trails of the first entry with this block and refreshes that row with the list
     * as payload. It returns that index, or size() when nothing matches, for example 4 for a
     * four-item list.
     */
    public int updateItem(String block, @NonNull List<TrailsEntity> arg) {
        for (int i = 0; i < data.size(); i++) {
            ThumbEntity entity = data.get(i);
            if (TextUtils.equals(entity.getBlock(), block)) {
                entity.setData(arg);
                notifyItemChanged(i, arg);
                return i;
            }
        }
        return data.size();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.boardview)
        WhiteBoardView boardView;
        @BindView(R.id.item)
        View           item;
        @BindView(R.id.note_page)
        TextView       note_page;
        @BindView(R.id.bg)
        View bg;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One thumbnail: the block key is fixed at construction, while the trails and the selected
     * flag can change.
     */
    static class ThumbEntity {
        List<TrailsEntity> data;
        String block;
        private boolean isSelected = false;


        public ThumbEntity(List<TrailsEntity> arg, String block) {
            data = arg;
            this.block = block;
        }

        public List<TrailsEntity> getData() {
            return data;
        }

        public void setData(List<TrailsEntity> data) {
            this.data = data;
        }

        public String getBlock() {
            return block;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Spaces items by a gap given in dp and converted once to pixels.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int mSpace;

        /**
         * Fixed at construction; if the list size changes later, the last-item test still uses
         * this value.
         */
        int itemCount;

        public SpaceItemDecoration(int px, Context context, int itemCount) {
            this.itemCount = itemCount;
            final float scale = context.getResources().getDisplayMetrics().density;
            // Converts dp to pixels with rounding; for example, 8 at density 2.0 gives (int) 16.5
            // = 16.
            this.mSpace = (int) (px * scale + 0.5f);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view being removed can report NO_POSITION (-1); it then gets the gap unless
            // itemCount is 0.
            int pos = parent.getChildAdapterPosition(view);
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;

            //除最后一个item外，右侧都留出间隔
            if (pos != itemCount - 1) {
                outRect.right = mSpace;
            } else {
                outRect.right = 0;
            }
        }
    }
}
