// Stand-in for Minecraft's GuiGraphics (intermediary class_332): GUI drawing. Nothing reaches a
// screen: the text, fills and blits of every GuiGraphics are recorded in one list, in order, at
// their place after the pose and inside the scissor, for the start's screen and hud lines; an item
// is a blit named by its id.
// Tooltips go through TooltipRenderUtil (class_8002).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import org.joml.Vector3f;

public class class_332 {
    /** One thing drawn: "text", "fill" or "blit", its box, and its text or texture. */
    public record Drawn(String kind, int x, int y, int width, int height, String what) {
    }

    private final class_310 minecraft;
    private final class_4597.class_4598 bufferSource;
    private final class_4587 pose = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    /** What was drawn since the list was last cleared. */
    public static final List<Drawn> DRAWN = new ArrayList<>();

    public class_332(class_310 minecraft, class_4597.class_4598 bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public int method_51421() {
        return minecraft.method_22683().method_4486();
    }

    public int method_51443() {
        return minecraft.method_22683().method_4502();
    }

    public class_4587 method_51448() {
        return pose;
    }

    public void method_51452() {
        bufferSource.method_22993();
    }

    public void method_51741(Runnable drawing) {
        drawing.run();
        method_51452();
    }

    // Recording

    private void record(String kind, int x0, int y0, int x1, int y1, String what) {
        Vector3f a = pose.method_23760().method_23761().transformPosition(Math.min(x0, x1), Math.min(y0, y1), 0, new Vector3f());
        Vector3f b = pose.method_23760().method_23761().transformPosition(Math.max(x0, x1), Math.max(y0, y1), 0, new Vector3f());
        int x = Math.round(a.x), y = Math.round(a.y), w = Math.round(b.x) - x, h = Math.round(b.y) - y;
        int[] clip = scissors.peek();
        if (clip != null && (x >= clip[2] || y >= clip[3] || x + w <= clip[0] || y + h <= clip[1])) return;
        DRAWN.add(new Drawn(kind, x, y, w, h, what));
    }

    public void method_44379(int x0, int y0, int x1, int y1) {
        int[] outer = scissors.peek();
        scissors.push(outer == null ? new int[]{x0, y0, x1, y1}
                : new int[]{Math.max(x0, outer[0]), Math.max(y0, outer[1]), Math.min(x1, outer[2]), Math.min(y1, outer[3])});
    }

    public void method_44380() {
        scissors.pop();
    }

    // Fills

    public void method_25294(int x0, int y0, int x1, int y1, int color) {
        method_51737(x0, y0, x1, y1, 0, color);
    }

    public void method_51737(int x0, int y0, int x1, int y1, int z, int color) {
        if (x0 != x1 && y0 != y1) record("fill", x0, y0, x1, y1, String.format("#%08X", color));
    }

    public void method_25296(int x0, int y0, int x1, int y1, int from, int to) {
        method_33284(x0, y0, x1, y1, 0, from, to);
    }

    public void method_33284(int x0, int y0, int x1, int y1, int z, int from, int to) {
        if (x0 != x1 && y0 != y1) record("fill", x0, y0, x1, y1, String.format("#%08X to #%08X", from, to));
    }

    /** A one-pixel frame inside the box. */
    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    // Blits: a part of a texture (u, v, width and height in texture pixels)

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        method_25290(texture, x, y, u, v, width, height, 256, 256);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25293(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        record("blit", x, y, x + width, y + height, texture + " " + (int) u + "," + (int) v);
    }

    // Items: the icon as a blit named by the item's id, the count as text

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) record("blit", x, y, x + 16, y + 16, String.valueOf(class_7923.field_41178.method_10221(stack.method_7909())));
    }

    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        if (stack.method_7947() == 1) return;
        String count = String.valueOf(stack.method_7947());
        method_51433(font, count, x + 17 - font.method_1727(count), y + 9, 0xFFFFFF, true);
    }

    // Text: each call gives the x where the text ends

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        String s = text.text();
        int w = font.method_1727(s);
        if (!s.isEmpty()) record("text", x, y, x + w, y + font.field_2000 - 1, s);
        return x + w + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51430(font, text.method_30937(), x, y, color, shadow);
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        return method_51430(font, () -> text, x, y, color, shadow);
    }

    public void method_35719(class_327 font, class_5481 text, int x, int y, int color) {
        method_51430(font, text, x - font.method_30880(text) / 2, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {
        method_35719(font, text.method_30937(), x, y, color);
    }

    public void method_25300(class_327 font, String text, int x, int y, int color) {
        method_35719(font, () -> text, x, y, color);
    }

    // Tooltips: lines beside the mouse, on TooltipRenderUtil's background, kept on the screen

    public void method_51438(class_327 font, class_2561 text, int mouseX, int mouseY) {
        method_51447(font, List.of(text.method_30937()), mouseX, mouseY);
    }

    public void method_51437(class_327 font, List<class_2561> lines, Optional<class_5632> image, int mouseX, int mouseY) {
        method_51447(font, lines.stream().map(class_2561::method_30937).toList(), mouseX, mouseY);
    }

    public void method_51447(class_327 font, List<? extends class_5481> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int width = 0;
        for (class_5481 line : lines) width = Math.max(width, font.method_30880(line));
        int height = lines.size() == 1 ? 8 : 10 + (lines.size() - 1) * 10;
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + width > method_51421()) x = Math.max(4, mouseX - 16 - width);
        if (y + height + 3 > method_51443()) y = method_51443() - height - 3;
        pose.method_22903();
        pose.method_46416(0, 0, 400);
        class_8002.method_47946(this, x, y, width, height, 400);
        for (int i = 0; i < lines.size(); i++) method_51430(font, lines.get(i), x, y + i * 10 + (i > 0 ? 2 : 0), -1, true);
        pose.method_22909();
    }
}
