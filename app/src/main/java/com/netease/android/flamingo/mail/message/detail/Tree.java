/*
 * A generic tree whose fixed root node carries no data. Each node keeps its parent and a depth
 * computed once, when the node is created. Child lists are created only when the first child is
 * added.
 */
package com.netease.android.flamingo.mail.message.detail;

import java.util.ArrayList;
import java.util.List;

public class Tree<T> {

    /**
     * The root has null data, a null parent and level 0.
     */
    private final Node root = new Node(null, null);

    public class Node {

        private T data;

        private final Node parent;

        private List<Node> children;

        private final int level;

        public Node(T obj, Node parent) {
            data = obj;
            this.parent = parent;
            // Level is the parent's depth plus one. Children of the root are level 1, and their
            // children are level 2.
            if (parent == null) {
                level = 0;
            } else {
                level = parent.level + 1;
            }
        }

        /**
         * Each call adds a new node, even when the value equals an existing child, so duplicates
         * are allowed.
         */
        public void addChild(T obj) {
            if (children == null) {
                children = new ArrayList<>();
            }
            children.add(new Node(obj, Node.this));
        }

        public void setData(T data) {
            this.data = data;
        }

        /**
         * Node does not override equals, so removal matches by identity. Only the first match is
         * removed, and the loop stops right after removing it, so iteration does not continue over
         * the changed list.
         */
        public void deleteChild(Node node) {
            if (children == null) {
                return;
            }
            for (Node chd : children) {
                if (chd.equals(node)) {
                    children.remove(chd);
                    break;
                }
            }
        }

        /**
         * Returns the first child whose data equals the argument. A child holding null data makes
         * this throw NullPointerException.
         */
        public Node getChild(T data) {
            if (children == null) {
                return null;
            }

            for (Node chd : children) {
                if (chd.data.equals(data)) {
                    return chd;
                }
            }

            return null;
        }

        /**
         * For a node that never had a child added, this returns null rather than an empty list.
         * Otherwise it returns the live internal list.
         */
        public List<Node> getChildren() {
            return children;
        }

        public T getData() {
            return data;
        }

        public int getLevel() {
            return level;
        }

        public Node getParent() {
            return parent;
        }
    }

    /**
     * Clears only the root's direct child list; nodes below keep their own child references.
     */
    public void destroy() {
        if (root.children == null) {
            return;
        }
        root.children.clear();
    }

    public Node getRoot() {
        return root;
    }
}
