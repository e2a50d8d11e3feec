/*
 * Popup whose content is a single-choice ListView. During init, which BasePopup runs from its
 * constructor, the list is inflated from the subclass layout id and bound to the subclass adapter.
 * createContentView then hands that same list to BasePopup.show. Item data and the selected value
 * are kept in protected fields for subclasses.
 */
package player.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class ListPopup extends BasePopup {

    private ListView listView;
    private BaseAdapter adapter;

    protected List<String> items;
    protected String selectedValue;

    public ListPopup(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return listView;
    }

    @Override
    protected void init() {
        initView(context);
        // The adapter must be created after initView, because it is set on the list that initView
        // inflates.
        this.adapter = createAdapter();
        this.listView.setAdapter(adapter);
    }

    protected abstract int getLayoutId();

    protected void initView(Context context) {
        getTitle();
        listView = (ListView) LayoutInflater.from(context).inflate(getLayoutId(), null);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        if(listView!=null) {
            listView.setOnItemClickListener(listener);
        }
    }

    protected abstract String getTitle();

    protected abstract BaseAdapter createAdapter();

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * Only stores the fields; nothing here updates the list view.
     */
    public void setItems(List<String> items, String selectedValue) {
        this.items = items;
        this.selectedValue = selectedValue;
    }

}
