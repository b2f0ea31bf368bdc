// Stand-in for Minecraft's GoalSelector (not the game): runs its goals in priority order each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Map.Entry<Integer, Goal>> goals = new ArrayList<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(Map.entry(priority, goal));
        goals.sort(Map.Entry.comparingByKey());
    }

    /** tick */
    public void m_25373_() {
        goals.forEach(goal -> goal.getValue().m_8037_());
    }
}
