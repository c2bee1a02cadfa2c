/*
 * Callbacks for an item's popup menu; each action passes the position of the item it applies to.
 */
package cn.brimetec.chat.kit.friendscircle.interfaces;

public interface OnItemClickPopupMenuListener {
    void onItemClickCopy(int position);

    void onItemClickTranslation(int position);

    void onItemClickHideTranslation(int position);

    void onItemClickCollection(int position);

    void onItemClickDelete(int position);
}
