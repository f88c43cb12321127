/*
 * Adapts a list of checkable tags for a flow layout, with a map from tag text to wrapper so that
 * each tag is stored once. Adding a tag whose text is already present checks the existing entry
 * instead of adding a copy. getSelectedTags joins the checked entries in list order.
 */
package cn.bratafen.app.common;

import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.LayoutInflater;
import android.view.View;

import cn.bratafen.app.R;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlowTagAdapter extends TagAdapter<ITagsAdapter.TagWrap> {
    /**
     * After construction this is the caller's list itself, so setdata and addData change that list
     * in place.
     */
    private List<ITagsAdapter.TagWrap> data = new ArrayList<>();
    /**
     * Keyed by tag text; if the input holds two wrappers with the same text, the list keeps both
     * but the map holds only the last.
     */
    private HashMap<String,ITagsAdapter.TagWrap> tagMap = new HashMap<>();

    public FlowTagAdapter(List<ITagsAdapter.TagWrap> datas) {
        super(datas);
        this.data = datas;
        for (ITagsAdapter.TagWrap tagWrap:this.data){
            this.tagMap.put(tagWrap.getTag().getTag(),tagWrap);
        }
    }

    /**
     * Both data and tagMap are refilled, so after this call addData sees the new tags as
     * duplicates. A null list leaves the adapter empty.
     */
    public void setdata(List<ITagsAdapter.TagWrap> tags){
        this.tagMap.clear();
        this.data.clear();
        if(tags != null){
            this.data.addAll(tags);
            for (ITagsAdapter.TagWrap tagWrap:this.data){
                this.tagMap.put(tagWrap.getTag().getTag(),tagWrap);
            }
        }
        notifyDataChanged();
    }

    /**
     * Notifies once after all tags are added, because the single-tag overload does not notify;
     * callers of that overload must call notifyDataChanged themselves.
     */
    public void addData(List<ITagsAdapter.TagWrap> tags){
        for(ITagsAdapter.TagWrap tagWrap:tags){
            addData(tagWrap);
        }
        notifyDataChanged();
    }

    public void addData(ITagsAdapter.TagWrap tagWrap) {
        String tag = tagWrap.getTag().getTag();
        if(!this.tagMap.containsKey(tag)){
            this.data.add(tagWrap);
            this.tagMap.put(tagWrap.getTag().getTag(),tagWrap);
        }else{
            // A repeated tag re-checks the stored wrapper; the passed wrapper is discarded, and
            // its own checked state is ignored.
            this.tagMap.get(tag).setChecked(true);
        }
    }

    @Override
    public View getView(FlowLayout parent, int position, ITagsAdapter.TagWrap tagWrap) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_fragment_live_tag_item,parent,false);
        AppCompatCheckedTextView tv = (AppCompatCheckedTextView) item.findViewById(R.id.tv);
        tv.setChecked(tagWrap.isChecked());
        tv.setText(tagWrap.getTag().getTag());
        // INVISIBLE keeps the icon's space when the tag is unchecked.
        item.findViewById(R.id.iv).setVisibility(tagWrap.isChecked()?View.VISIBLE:View.INVISIBLE);
        return item;
    }

    @Override
    public boolean setSelected(int position, ITagsAdapter.TagWrap tagWrap) {
        return tagWrap.isChecked();
    }

    public String getSelectedTags(){
        // Each checked tag is followed by a comma, so checked "art" and "music" give "art,music,";
        // with none checked the result is an empty string.
        StringBuffer tags = new StringBuffer();
        for(ITagsAdapter.TagWrap tagWrap: data){
            if(tagWrap.isChecked()) {
                tags.append(tagWrap.getTag().getTag()).append(",");
            }
        }
        return tags.toString();
    }
}
