// Stand-in for Minecraft's ListTag (intermediary class_2499): an NBT list whose elements are all of
// one kind (the first element added decides which).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();
    private byte type;

    public class_2499() {
    }

    /** The kind of the elements (0 while empty). */
    public int method_10601() {
        return type;
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public class_2520 get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public class_2520 set(int index, class_2520 tag) {
        checkType(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, class_2520 tag) {
        checkType(tag);
        list.add(index, tag);
    }

    @Override
    public class_2520 remove(int index) {
        class_2520 removed = list.remove(index);
        if (list.isEmpty()) type = 0;
        return removed;
    }

    private void checkType(class_2520 tag) {
        if (tag.method_10711() == 0) throw new UnsupportedOperationException("Trying to add an end tag to a list");
        if (type == 0) type = tag.method_10711();
        else if (type != tag.method_10711()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.method_10711() + " to list of " + type);
        }
    }

    public class_2487 method_10602(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2499 method_10603(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof class_2499 nested ? nested : new class_2499();
    }

    /**
     * Any number tag is converted here and in the float and double getters below; Minecraft's
     * versions give 0 unless the element is exactly an int, float or double tag.
     */
    public int method_10600(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof class_2514 number ? number.method_10701() : 0;
    }

    public double method_10611(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof class_2514 number ? number.method_10697() : 0.0;
    }

    public float method_10604(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof class_2514 number ? number.method_10700() : 0f;
    }

    public String method_10608(int index) {
        if (index < 0 || index >= list.size()) return "";
        class_2520 tag = list.get(index);
        return tag instanceof class_2519 string ? string.method_10714() : tag.toString();
    }

    @Override
    public class_2499 method_10707() {
        return method_10612();
    }

    public class_2499 method_10612() {
        class_2499 copy = new class_2499();
        for (class_2520 tag : list) copy.add(tag.method_10707());
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) out.append(',');
            out.append(list.get(i));
        }
        return out.append(']').toString();
    }
}
