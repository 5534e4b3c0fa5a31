/*
 * Chooses the next movement command by minimum risk, for battles with several opponents. nextMove
 * uses PrecisePrediction to work out where each pair of turn angle and signed distance would end.
 * It scores each end point with getRisk and issues the lowest-risk command through setAhead and
 * setTurnRightRadians, then sets isMoving and isTurning. The inherited MyMoveCompleteCondition
 * fires once the distance is used up, and onCustomEvent then calls nextMove again, so planning
 * repeats after every finished move. nextMove and getRisk share ownRobotPos and lastPoints.
 */
package gf.Centaur.movement;

import gf.Centaur.Data;
import gf.Centaur.utils.EuclideanVector;
import gf.Centaur.utils.ExecutingRobot;
import gf.Centaur.utils.VirtualRobot;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import robocode.AdvancedRobot;
import robocode.CustomEvent;

/* 
 * Minimales Risiko mit "GoTo Funktion" : Für Multi-Endgegner ohne GuessFactor-Module
 * Boni: Ausweichen von Gegnern
 * Maluse: Starke Ablenkung von der Mitte, Richtungswechsel, am meisten Wände
 */
public class MinimumRiskGTMovement extends Movement {

    /**
     * Robot position when planning started; getRisk measures its lateral angles from here, so
     * nextMove sets it before scoring any candidate.
     */
    private Point2D.Double ownRobotPos;
    /**
     * Up to MAX_LAST_POINTS recently chosen end points, oldest first; getRisk adds risk near them
     * so the robot avoids going back to where it just was.
     */
    private LinkedList<Point2D.Double> lastPoints = new LinkedList<>();

    private static final double MIN_MOVE_DIST = 0.00;
    private static final double DIST_STEP = 20;
    private static final double MAX_DISTANCE = 200;
    private static final int MAX_LAST_POINTS = 5;
    private static final double MAX_DRAW_RISK = 2;

    // Gewichtungen/Strafwerte
    private static final double NEAREST_WEIGHT = 0.6;
    private static final double DIST_WEIGHT = 0.03;
    /**
     * Infinite, so any candidate that hits a wall loses to every candidate with a finite risk.
     */
    private static final double HIT_WALL_WEIGHT = Double.POSITIVE_INFINITY;
    private static final double LAST_POINTS_WEIGHT = 0.003;
    /**
     * Each inverse-distance term works out as weight * DIST_DIVISOR / distance.
     */
    private static final double DIST_DIVISOR = 1500;
    private static final double LATERAL_DIVISOR = Math.PI;
    private static final double LATERAL_WEIGHT = 0.01;
    private static final double CENTER_WEIGHT = 0.01;

    /**
     * Cached once from the robot; getRisk uses them to find the field center.
     */
    private final double battleFieldWidth;
    private final double battleFieldHeight;

    public MinimumRiskGTMovement(AdvancedRobot robot, Data data) {
        super(robot, data);

        battleFieldWidth = robot.getBattleFieldWidth();
        battleFieldHeight = robot.getBattleFieldHeight();

        System.out.println(
                "Neue Bewegungssteuerung: MinimumRiskGTMovement");
    }

    @Override
    public void start() {
        nextMove();
    }

    public void nextMove() {
        ownRobotPos = new Point2D.Double(robot.getX(), robot.getY());
        PrecisePrediction pp = new PrecisePrediction(new ExecutingRobot(robot));
        // Rebuilt on every plan, so draw shows only the latest candidates.
        shapes.clear();

        // Keyed by predicted end point for drawing; candidates that land on equal points collapse
        // into one entry holding the last risk.
        HashMap<Point2D.Double, Double> points = new HashMap<>();

        double bestRisk = Double.POSITIVE_INFINITY;
        MoveToPoint bestMove = null;

        PredictionRobot rob;
        // Angles sweep from -2π to 2π in 5-degree steps and go to the prediction as the turn.
        for (double angle = -(2 * Math.PI); angle <= 2 * Math.PI; angle += Math
                .toRadians(5)) {
            // Distances run from -200 to 200 in steps of 20, which gives 21 values per angle; a
            // negative value means driving backwards.
            for (double dist = -MAX_DISTANCE; dist <= MAX_DISTANCE; dist += DIST_STEP) {
                rob = pp.getPrediction(dist, angle);
                MoveToPoint move = new MoveToPoint(rob, dist, angle);

                double risk = getRisk(move);
                points.put(move.getPosition(), risk);
                // Strict less-than keeps the first of tied candidates; the null check makes the
                // first candidate best even when every risk is infinite.
                if (bestMove == null || risk < bestRisk) {
                    bestRisk = risk;
                    bestMove = move;
                }
            }
        }

        // Color scale: the floor is capped at 1 and the ceiling at MAX_DRAW_RISK. Example: minRisk
        // 0.4, maxRisk 2 and risk 1.2 give red (1.2 - 0.4) / 1.6 = 0.5.
        double minRisk = Math.min(Collections.min(points.values()), 1);
        double maxRisk = Math.min(Collections.max(points.values()), MAX_DRAW_RISK);
        for (Map.Entry<Point2D.Double, Double> entry : points.entrySet()) {
            Point2D.Double point = entry.getKey();
            double redValue = (Math.min(entry.getValue(), MAX_DRAW_RISK) - minRisk) / (maxRisk - minRisk);
            Paint paint = new Color((float) redValue, 0.0f, (float) (1 - redValue));
            shapes.put(new Ellipse2D.Double(point.x - 2, point.y - 2, 4, 4), paint);
        }
        // Marks the chosen end point in green.
        shapes.put(new Ellipse2D.Double(bestMove.getX() - 2, bestMove.getY() - 2, 4, 4), Color.green);

        // Five-slot history: the oldest point is dropped before appending, so the list never grows
        // past MAX_LAST_POINTS.
        if (lastPoints.size() == MAX_LAST_POINTS) {
            lastPoints.removeFirst();
        }
        lastPoints.add(bestMove.getPosition());

        // Replays exactly the dist and angle that the prediction simulated.
        robot.setAhead(bestMove.getDistance());
        robot.setTurnRightRadians(bestMove.getTurn());
        // Arms the inherited completion conditions; without these flags they never fire and no
        // further plan would be made.
        isMoving = true;
        isTurning = true;
    }

    private double getRisk(MoveToPoint move) {
        double risk = 0;

        if (move.hasHitWall()) {
            risk += HIT_WALL_WEIGHT;
        }

        // Crowding term: for each enemy, find its nearest other enemy, and add NEAREST_WEIGHT if
        // the candidate is closer to that enemy than that neighbour is. With a single enemy the
        // neighbour distance stays infinite, so every candidate gets the same 0.6.
        for (VirtualRobot enemie : data.getEnemies().values()) {
            double leastDistance = Double.POSITIVE_INFINITY;
            for (VirtualRobot otherRobot : data.getEnemies().values()) {
                if (otherRobot != enemie) {
                    double distance = enemie.getPosition().distance(
                            otherRobot.getPosition());
                    if (distance < leastDistance) {
                        leastDistance = distance;
                    }
                }
            }
            if (enemie.getPosition().distance(move.getPosition()) < leastDistance) {
                risk += NEAREST_WEIGHT;
            }
        }

        // Each enemy adds 45 / d, so one 300 away adds 0.15.
        for (VirtualRobot rob : data.getEnemies().values()) {
            risk += 1 / (move.getPosition().distance(rob.getPosition()) / DIST_DIVISOR) * DIST_WEIGHT;
        }

        // Each recent end point adds 4.5 / d, pushing the robot away from its latest spots.
        for (Point2D.Double point : lastPoints) {
            risk += 1 / (move.getPosition().distance(point) / DIST_DIVISOR) * LAST_POINTS_WEIGHT;
        }

        // Lateral term, taken as the angle at the enemy between the current position and the
        // candidate. Moving straight toward or away from the enemy gives a small angle and a large
        // risk; a 90-degree swing adds 0.01 / 0.5 = 0.02.
        for (VirtualRobot rob : data.getEnemies().values()) {
            risk += LATERAL_WEIGHT
                    / Math.abs(new EuclideanVector(rob.getPosition(), ownRobotPos).angleBetween(
                                    new EuclideanVector(rob.getPosition(), move.getPosition()))
                            / LATERAL_DIVISOR);
        }

        // Center term 15 / d grows near the middle of the field; at 300 from the center it adds
        // 0.05.
        risk += 1 / (move.getPosition().distance(
                                new Point2D.Double(battleFieldWidth / 2, battleFieldHeight / 2)) / DIST_DIVISOR)
                * CENTER_WEIGHT;

        return risk;
    }

    @Override
    public void onCustomEvent(CustomEvent e) {
        // Only move completion triggers a new plan; the turn condition also fires, but this method
        // ignores it.
        if (e.getCondition() == MyMoveCompleteCondition) {
            nextMove();
        }
    }
}
