/*
 * Feeds an ExpandableListView from a list of header strings and a map from each header to its
 * child strings. Group calls index the header list, while child calls look the header up in the
 * map and then index its list. One helper builds both kinds of row from the platform's one-line
 * text layouts, and it renders children as HTML.
 */
package selleria.selleria;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Lista expandible del mensaje de la app: cabeceras y, por cabecera, sus hijos (HTML del aviso)
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context contexto;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;

    public ExpandableListAdapter(Context contexto, List<String> listDataHeader, HashMap<String, List<String>> listDataChild) {
        this.contexto = contexto;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header must have a list in the map: get returns null for a missing header, and
        // size() then throws.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids count only within their group, so they repeat across groups; hasStableIds
     * returning false tells the list not to rely on ids.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return texto(android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children hold HTML fragments, so Html.fromHtml turns their tags into styled text before
        // it is set. Headers are set as plain strings.
        return texto(android.R.layout.simple_list_item_1, Html.fromHtml((String) getChild(groupPosition, childPosition)), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // Fila de texto de Android con el texto dado
    private View texto(int layout, CharSequence texto, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a new row is inflated from the given layout.
        // Both platform layouts carry a TextView with id text1, which is filled either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(contexto).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(texto);
        return convertView;
    }
}
