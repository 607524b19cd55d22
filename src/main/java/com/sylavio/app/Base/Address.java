/*
 * Holds one province of a three-level region tree, with plain getters and setters and no checks.
 * Each level has a value and a label, and the two upper levels also hold a list of the next level
 * down. A children list that is never set stays null, so code walking the tree must check each
 * level before looping over it.
 */
package com.sylavio.app.Base;

import java.util.List;

/**
 * 省市区三级地址（assets/newarea.json）：省 -> 市（ChildrenBeanX） -> 区（ChildrenBean）。
 */
public class Address {
    /**
     * Both strings are stored exactly as given; nothing here parses, trims or checks them.
     */
    private String value;
    private String label;
    /**
     * The cities of this province; null until setChildren is called.
     */
    private List<ChildrenBeanX> children;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    /**
     * Declared static, so a city can be created on its own without an enclosing Address.
     */
    public static class ChildrenBeanX {
        private String value;
        private String label;
        private List<ChildrenBean> children;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * The lowest level has only value and label and no children list, so the tree always ends
         * here.
         */
        public static class ChildrenBean {
            private String value;
            private String label;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }
    }
}
