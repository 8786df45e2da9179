// Stand-in for Minecraft's Scoreboard: objectives, players' scores and players' teams.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<String, Map<Objective, Score>> scores = new HashMap<>();
    private final Map<String, Team> teams = new HashMap<>();

    public Objective m_83477_(String name) { return objectives.get(name); }

    public Score m_83471_(String player, Objective objective) {
        return scores.computeIfAbsent(player, p -> new HashMap<>()).computeIfAbsent(objective, o -> new Score());
    }

    /**
     * A name already taken returns its objective here, where Minecraft throws
     * IllegalArgumentException.
     */
    public Objective addObjective(String name) { return objectives.computeIfAbsent(name, Objective::new); }

    public void addPlayerToTeam(String player, Team team) { teams.put(player, team); }

    public Team getPlayersTeam(String player) { return teams.get(player); }
}
