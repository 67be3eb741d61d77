// Stand-in for Ponder's PonderScene: one scene, as its storyboard wrote it: a list of instructions with waits between
// them, run tick by tick, and the elements they add, ticked with the scene.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.PonderElement;

public class PonderScene {
    private final List<Object> steps = new ArrayList<>();
    private final List<PonderElement> elements = new ArrayList<>();
    private final Map<ElementLink<?>, PonderElement> links = new HashMap<>();
    private int next;
    private int waiting;
    private String id;
    private String title;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public void setTitle(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /** Adds an instruction, or a wait of some ticks. */
    public void addStep(Consumer<PonderScene> instruction) { steps.add(instruction); }

    public void addWait(int ticks) { steps.add(ticks); }

    public boolean isFinished() { return next == steps.size() && waiting == 0; }

    public void addElement(PonderElement element) { elements.add(element); }

    public <T extends PonderElement> void linkElement(T element, ElementLink<T> link) { links.put(link, element); }

    @SuppressWarnings("unchecked")
    public <T extends PonderElement> T resolve(ElementLink<T> link) { return (T) links.get(link); }

    /** A tick: the instructions up to the next wait run, then the elements tick. */
    @SuppressWarnings("unchecked")
    public void tick() {
        while (waiting == 0 && next < steps.size()) {
            Object step = steps.get(next++);
            if (step instanceof Integer ticks) waiting = ticks;
            else ((Consumer<PonderScene>) step).accept(this);
        }
        if (waiting > 0) waiting--;
        elements.forEach(element -> element.tick(this));
    }
}
