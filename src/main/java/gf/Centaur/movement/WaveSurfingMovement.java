/*
 * Chooses movement commands against one opponent by surfing the enemy waves held in Data. nextMove
 * picks the wave whose front is closest to reaching the robot and simulates each turn and distance
 * command until that wave arrives. It scores each arrival point with the wave's danger plus wall,
 * center and enemy terms, issues the lowest-risk command and arms the move flags. With no wave it
 * searches a smaller, finer grid and scores positions only. lastWave remembers the wave the plan
 * was made against, so onCustomEvent can replan when exactly that wave breaks, as well as after a
 * finished move; onHitWall replans on a wall hit.
 */
package gf.Centaur.movement;

import gf.Centaur.Data;
import gf.Centaur.utils.ExecutingRobot;
import gf.Centaur.utils.Tools;
import gf.Centaur.utils.VirtualRobot;
import gf.Centaur.utils.Wave;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import robocode.AdvancedRobot;
import robocode.CustomEvent;
import robocode.HitWallEvent;

public class WaveSurfingMovement extends Movement {

    // Auswertungsverfeinerung
    // (Desto geringer -> Anzahl der Bewegungsorte dramatisch erhöhen)
    private static final int DIST_STEP = 20;
    private static final int MAX_DIST = 400;

    /**
     * Candidate turns run from -π to π in 5-degree steps.
     */
    private static final double ANGLE_STEP = (Math.toRadians(5));
    private static final double MAX_ANGLE = Math.PI;

    // Strafwerte/Gewichtungen
    private static final double HIT_WALL_WEIGHT = 100;
    private static final double ENEMIE_DIST_WEIGHT = 0.01;
    private static final double LAST_POINTS_WEIGHT = 0;
    private static final double WALL_WEIGHT = 0.005;
    private static final double CENTER_WEIGHT = 0.005;

    // Buffer Variablen
    private static final int MAX_LAST_POINTS = 5;

    /**
     * Inverse-distance terms work out as weight * 1500 / distance; WALL_WEIGHT gives 7.5 / d, so a
     * point 50 from a wall adds 0.15.
     */
    private static final double DIST_DIVISOR = 1500;

    private final double battleFieldWidth;
    private final double battleFieldHeight;

    private LinkedList<Point2D.Double> lastPoints = new LinkedList<>();
    /**
     * The wave the current plan was made against; onCustomEvent compares it by reference with the
     * last broken wave.
     */
    private Wave lastWave = null;

    public WaveSurfingMovement(AdvancedRobot robot, Data data) {
        super(robot, data);

        battleFieldWidth = robot.getBattleFieldWidth();
        battleFieldHeight = robot.getBattleFieldHeight();

        System.out.println(
                "Neue Bewegungssteuerung: WaveSurfingMovement");
    }

    @Override
    public void start() {
        nextMove();
    }

    public void nextMove() {
        // Vorhersagen mit Roboter-Abstraktion
        PrecisePrediction pp = new PrecisePrediction(new ExecutingRobot(robot));

        // Nächste Welle
        Point2D.Double robotPos = new Point2D.Double(robot.getX(), robot.getY());

        Wave nearestWave = null;
        for (Wave wave : data.getWaves()) {
            if (nearestWave == null) {
                nearestWave = wave;
            } else {
                // Compares the remaining gap, which is distance minus current radius. Example: a
                // wave 300 away with radius 100 (gap 200) loses to one 150 away with radius 20
                // (gap 130).
                if (robotPos.distance(wave.getPoint()) - wave.getRadius(robot.getTime()) < robotPos.distance(
                        nearestWave.getPoint()) - nearestWave.getRadius(robot.getTime())) {
                    nearestWave = wave;
                }
            }
        }
        lastWave = nearestWave;

        // Cleared on every plan, so draw shows only the current candidates.
        shapes.clear();

        // Bestes Bewegungsziel
        MoveToPoint bestMove = null;
        double bestRisk = Double.POSITIVE_INFINITY;

        if (nearestWave != null) {
            PredictionRobot rob;
            for (double angle = -MAX_ANGLE; angle <= MAX_ANGLE; angle += ANGLE_STEP) {
                // Distances run from -400 to 400 in steps of 20, which gives 41 values per angle.
                for (double dist = -MAX_DIST; dist <= MAX_DIST; dist += DIST_STEP) {
                    if (nearestWave == null) {
                        rob = pp.getPrediction(dist, angle);
                    } else {
                        // Simulates until the wave front reaches the predicted robot, so risk is
                        // judged where the robot stands when the wave hits.
                        rob = pp.getPredictionWave(dist, angle, nearestWave);
                    }

                    MoveToPoint move = new MoveToPoint(rob, dist, angle);

                    double risk = getRisk(move, nearestWave);

                    // An die Ziffer anpassen = Farbverlauf deutlich
                    // 1=0,5 --> Farbverlauf 0 bis 1
                    // 2=1,0 --> Farbverlauf 0 bis 2
                    double redValue = Tools.range(risk, 0, 2) / 2;
                    // Red is redValue and blue is its complement, so safe points draw blue and
                    // risky ones red.
                    Paint paint = new Color((float) redValue, 0.0f,
                            (float) (1 - redValue));
                    shapes.put(new Ellipse2D.Double(rob.getX() - 2, rob.getY() - 2, 4, 4), paint);

                    // Strict less-than keeps the first of equal risks.
                    if (bestMove == null || risk < bestRisk) {
                        bestMove = move;
                        bestRisk = risk;
                    }
                }
            }
        } else {
            PredictionRobot rob;
            // With no wave to dodge, turns run from -90 to 90 degrees in 1-degree steps and
            // distances from -20 to 20 in unit steps. Each command is simulated until it finishes.
            for (double angle = -(Math.PI / 2); angle <= Math.PI / 2; angle += Math
                    .toRadians(1)) {
                for (double dist = -20; dist <= 20; dist++) {

                    rob = pp.getPrediction(dist, angle);
                    MoveToPoint move = new MoveToPoint(rob, dist, angle);

                    double risk = getRisk(move, null);

                    if (bestMove == null || risk < bestRisk) {
                        bestMove = move;
                        bestRisk = risk;
                    }
                }
            }
        }

        // Keeps at most five recent targets, dropping the oldest first.
        if (lastPoints.size() == MAX_LAST_POINTS) {
            lastPoints.removeFirst();
        }
        lastPoints.add(bestMove.getPosition());

        robot.setAhead(bestMove.getDistance());
        robot.setTurnRightRadians(bestMove.getTurn());
        // Setting both flags lets MyMoveCompleteCondition trigger the next plan.
        isMoving = true;
        isTurning = true;
    }

    private double getRisk(MoveToPoint move, Wave wave) {
        double risk = 0;
        Point2D.Double pos = move.getPosition();

        if (wave != null) {
            // Gefahr am Bewegungsziel
            double angleFromPoint = Math.atan2((pos.getX() - wave.getX()),
                    (pos.getY() - wave.getY()));
            double danger = wave.getDanger(angleFromPoint);
            risk += danger;
        }

        if (move.hasHitWall()) {
            risk += HIT_WALL_WEIGHT;
        }

        // Four wall terms, one per edge, each growing as the candidate nears that edge.
        risk += (1 / (pos.x / DIST_DIVISOR)) * WALL_WEIGHT;
        risk += (1 / (pos.y / DIST_DIVISOR)) * WALL_WEIGHT;
        risk += (1 / ((battleFieldWidth - pos.x) / DIST_DIVISOR)) * WALL_WEIGHT;
        risk += (1 / ((battleFieldHeight - pos.y) / DIST_DIVISOR)) * WALL_WEIGHT;

        // Center term 7.5 / d.
        risk += (1 / (pos.distance(
                new Point2D.Double(battleFieldWidth / 2, battleFieldHeight / 2)) / DIST_DIVISOR)) * CENTER_WEIGHT;

        for (VirtualRobot enemie : data.getEnemies().values()) {
            // Each enemy adds 15 / d, so one 300 away adds 0.05.
            risk += (1 / (pos.distance(enemie.getPosition()) / DIST_DIVISOR)) * ENEMIE_DIST_WEIGHT;
        }

        for (Point2D.Double point : lastPoints) {
            risk += (pos.distance(point) / DIST_DIVISOR) * LAST_POINTS_WEIGHT;
        }

        return risk;
    }

    @Override
    public void onHitWall(HitWallEvent e) {
        // A wall hit drops the current command and plans again from the new position.
        nextMove();
    }

    @Override
    public void onCustomEvent(CustomEvent e) {
        // && binds tighter than ||, so a new plan starts after any finished move, or on a wave
        // break only when the broken wave is the one this plan surfed.
        if (e.getCondition() == MyMoveCompleteCondition
                || e.getCondition() == data.WaveBreakCondition && data.getLastBreakedWave() == lastWave) {
            nextMove();
        }
    }
}
