/*
 * Adapts a list of CategoryModel groups, each with optional SubCategoryModel children, to an
 * animated expandable list. Group rows show the category name and child rows show the subcategory
 * name, and each row keeps its view holder in the row's tag for reuse. The models' isSelected
 * flags, not the list's own selection state, decide text colors, backgrounds and markers, so after
 * a flag changes the adapter must be notified before the rows are redrawn. A group with null or
 * empty children has no child rows.
 */
package com.ixvoro.android.beststore.view.store;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.CategoryModel;
import com.ixvoro.android.beststore.model.response.SubCategoryModel;
import com.ixvoro.android.beststore.widget.AnimatedExpandableListView;

import java.util.List;

public class CategoryAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context context;
    /**
     * Null until setCategories is called. getGroupCount treats null as no groups, while the
     * per-group lookups index into the list directly and need it set.
     */
    private List<CategoryModel> categories;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void setCategories(List<CategoryModel> categories) {
        this.categories = categories;
        // The list is kept as passed, so later changes to it appear on the next redraw.
        notifyDataSetChanged();
    }

    public List<CategoryModel> getCategories() {
        return categories;
    }

    @Override
    public int getGroupCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCategory(groupPosition);
    }

    public CategoryModel getCategory(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getSubCategory(groupPosition, childPosition);
    }

    public SubCategoryModel getSubCategory(int groupPosition, int childPosition) {
        // Returns null for a group without children instead of indexing; otherwise childPosition
        // must be in range.
        return categories.get(groupPosition).children == null || categories.get(groupPosition).children.isEmpty() ? null : categories.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the models' categoryId, and hasStableIds promises that an id stays with
        // the same item across data changes.
        return categories.get(groupPosition).categoryId;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A childless group yields id 0 for any child position.
        return categories.get(groupPosition).children == null || categories.get(groupPosition).children.isEmpty() ? 0 : categories.get(groupPosition).children.get(childPosition).categoryId;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanding, View convertView, ViewGroup groupPositon) {
        ParentViewHolder holder = null;
        if (convertView != null) {
            holder = (ParentViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_left_category_item_layout, groupPositon, false);
            holder = new ParentViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Binding runs for both recycled and new rows, so a reused row never keeps an earlier
        // group's text or colors.
        holder.bind(categories.get(groupPosition), isExpanding);
        return convertView;
    }

    class ParentViewHolder {
        @Bind(R.id.view_left_category_item_layout_tv_name)
        TextView tvName;

        public ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(CategoryModel category, boolean isExpanding) {
            tvName.setText(category.categoryName);
            // Example: selected and expanded with 3 children gives the highlight text on the
            // #eeeeee background; selected with no children gives a white background whether
            // expanded or not; unselected gives dark text on #eeeeee.
            if (category.isSelected) {
                tvName.setTextColor(Color.parseColor("#b4282d"));
                if (!isExpanding) {
                    tvName.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    if (category.children == null || category.children.isEmpty()) {
                        tvName.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        tvName.setBackgroundColor(Color.parseColor("#eeeeee"));
                    }
                }
            } else {
                tvName.setTextColor(Color.parseColor("#333333"));
                tvName.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPositon, int childPosition) {
        // Every child row can be selected, so taps on child rows are passed on to the list's
        // listener.
        return true;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup groupPositon) {
        ChildViewHolder holder = null;
        if (convertView != null) {
            holder = (ChildViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_left_sub_category_item_layout, groupPositon, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Reads children directly; this relies on the group having children, and
        // getRealChildrenCount reports 0 rows when it has none.
        holder.bind(categories.get(groupPosition).children.get(childPosition));
        // Only the last child hides its bottom divider: with 3 children, position 2 hides it and
        // positions 0 and 1 show it.
        if (childPosition == categories.get(groupPosition).children.size() - 1) {
            holder.setDividerVisible(false);
        } else {
            holder.setDividerVisible(true);
        }
        return convertView;
    }

    class ChildViewHolder {
        @Bind(R.id.view_left_sub_category_item_layout_tv_name)
        TextView tvName;
        @Bind(R.id.view_left_sub_category_item_layout_v_tag)
        View vTag;
        @Bind(R.id.view_left_sub_category_item_layout_v_divider)
        View vDivider;
        @Bind(R.id.view_left_sub_category_item_layout_v_right_divider)
        View vRightDivider;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(SubCategoryModel subCategory) {
            tvName.setText(subCategory.categoryName);
            // A selected subcategory shows the tag marker and highlight color and hides its right
            // divider, and an unselected one does the reverse. Both branches set all three views,
            // so a recycled row never keeps an earlier state.
            if (subCategory.isSelected) {
                vTag.setVisibility(View.VISIBLE);
                tvName.setTextColor(Color.parseColor("#b4282d"));
                vRightDivider.setVisibility(View.GONE);
            } else {
                vTag.setVisibility(View.GONE);
                tvName.setTextColor(Color.parseColor("#333333"));
                vRightDivider.setVisibility(View.VISIBLE);
            }
        }

        public void setDividerVisible(boolean flag) {
            if (!flag) {
                vDivider.setVisibility(View.GONE);
            } else {
                vDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Null and empty children both give 0; otherwise the list's size is returned, so 4
        // children give 4 rows.
        return categories.get(groupPosition).children == null || categories.get(groupPosition).children.isEmpty() ? 0 : categories.get(groupPosition).children == null ? 0 : categories.get(groupPosition).children.size();
    }
}
