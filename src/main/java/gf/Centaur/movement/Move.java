/*
 * Sends robot events to one movement strategy, chosen by how many opponents remain. setOther must
 * run first: it builds a MinimumRiskGTMovement when there is more than one opponent, otherwise a
 * WaveSurfingMovement. When deaths leave a single opponent, onRobotDeath swaps in wave surfing and
 * starts it.
 */
package gf.Centaur.movement;

import gf.Centaur.Data;
import gf.Centaur.abstracts.Module;

import java.awt.Graphics2D;

import robocode.AdvancedRobot;
import robocode.CustomEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.StatusEvent;

public class Move extends Module {

    private Movement movement;
    private AdvancedRobot robot;
    private Data data;

    /**
     * Must run before start, draw and onCustomEvent, which call movement without a null check.
     */
    public void setOther(Data data, AdvancedRobot robot) {
        this.robot = robot;
        this.data = data;
        if (robot.getOthers() > 1) {
            movement = new MinimumRiskGTMovement(robot, data);
        }
        else {
            movement = new WaveSurfingMovement(robot, data);
        }

    }
    
    @Override
    public void draw(Graphics2D g2d) {
        movement.draw(g2d);

    }
    
    @Override
    public void start() {
        movement.start();
    }
    
    @Override
    public void onCustomEvent(CustomEvent e) {
        movement.onCustomEvent(e);
    }
    
    @Override
    public void onStatus(StatusEvent e) {
        if (movement != null) {
            movement.onStatus(e);
        }
    }
    
    @Override
    public void onHitWall(HitWallEvent e) {
        if (movement != null) {
            movement.onHitWall(e);
        }
    }
    
    @Override
    public void onRobotDeath(RobotDeathEvent e) {
        // Builds a fresh strategy so its state and completion conditions start clean, and starts
        // it right away so it issues its first command.
        if (robot.getOthers() == 1) {
            movement = new WaveSurfingMovement(robot, data);
            movement.start();
        }
    }

}
