/*
 * Drives one computer-controlled rival rider in a side-scrolling lane race, and its timers treat
 * 60 update calls as one second. update moves the rider against the camera shift and rolls random
 * lane, leap, stunt and nitro choices. It then applies gravity, settles the bike on ground or
 * slope tiles probed from the shared tile map, and eases speed toward a cap set by slope and
 * state. update starts animation states, and onInput receives a state value and picks the next
 * one. visible marks a fall begun by startFall and active a crash begun by crash, and onInput
 * clears both when the crash animation reports back.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.Log;
import com.taltavik.assets.PlatformService;
import com.taltavik.assets.SpineAnimation;
import com.taltavik.tilemap.BoneAnimationPlayer;
import com.taltavik.tilemap.CollisionRect;
import com.taltavik.tilemap.FrameAnimation;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameObject;
import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.TileMap;
import com.taltavik.tilemap.Vector3;

public final class BikerAI extends GameObject{
    
    //Player and States
    public float speed;
    /**
     * Target that update eases speed toward each frame, chosen from slopeAngle and the current
     * state.
     */
    public int speedCap;
    /**
     * Reset to 0 each frame and set to 30, 45, -30 or -45 by the ramp kind under the bike. It
     * feeds the next frame's velocity.x, speedCap, rotationSpeed and the ray insets in
     * updateRotation.
     */
    int slopeAngle;
    /**
     * Drawn rotation in degrees. updateRotation measures it from two ground contact points, holds
     * it at savedAngle after a jump, and advances it by crashSpinSpeed each frame of a fall.
     */
    public float bikeAngle;
    /**
     * timeScale starts at 0.5 and becomes 1.0 on the first frame whose vertical speed lies in
     * (-12, 12]; it scales movement, gravity and speed easing. rotationSpeed is the per-frame step
     * used when easing speed toward speedCap.
     */
    float  rotationSpeed,   timeScale, airTime;
    float speedScale;
    /**
     * idleVariation is redrawn every 121 frames while the player is fast, and it offsets the
     * player speed this rider chases.
     */
    public int idleTimer, idleVariation;
    /**
     * Frame counters compared with durations in seconds times 60; nitroDuration holds seconds.
     */
    int leapTimer,  boostTimer,    nitroTimer,  nitroDuration;
    int crashTimer;
    int turnTimer;
    private int stuntFrames;
    /**
     * Rotation applied to stuntBalanceBone, kept at 0 outside an active wheelie.
     */
    private float stuntBalance;
    /**
     * Allows one leap roll per stretch away from contact; it is cleared whenever inAir is set.
     */
    boolean leapedThisCycle;
    int leapDurationSeconds;
    private float savedAngle;
    private int balanceTimer;
    /**
     * balanceTimer must exceed this many balancing frames, so with 6 the speed nudge in update
     * runs every seventh frame.
     */
    private long balanceLimit;
    private boolean wheelieActive;
    private int jumpTimer;
    private int jumpDurationSeconds;
    /**
     * Accumulated wheel bone rotations, reduced by 2.2 times the truncated horizontal speed each
     * frame and reset to 0 once past -360.
     */
    float frontWheelAngle, rearWheelAngle;
    /**
     * Edge flag for the ground probe ahead, so the stunt roll happens once when the probed tile
     * first counts as ground.
     */
    private boolean obstacleAhead;
    private int idleFrames;
    /**
     * Contact with ground or a slope sets inAir true, while jump and tiles reporting isSolid set
     * it false, so in this class inAir true means the bike is resting on something.
     */
    boolean justLanded, inAir, jumped;
    boolean stuntPending;
    boolean balancing, leaping, nitroActive;
    boolean crashSpin;
    float crashSpinSpeed;
    /**
     * Set by onCollide against zOrder 316 at speed above 10 and consumed by the next update, which
     * raises speed to at least 10.
     */
    boolean bumpRecovery;
    /**
     * Set when a crash animation ends; onCollide does nothing until crashTimer passes 12 frames
     * and clears it.
     */
    boolean recovering;
    private int airFrames;
    boolean wasAirborne;
    boolean stuntStarted;
    float savedRotation;
    /**
     * Set by jump. While it holds, inAir is clear and vertical speed is at least -8,
     * updateRotation leaves the angle untouched.
     */
    boolean pendingSlopeLaunch;
    /**
     * Cleared each frame before the slope check and set only when that check settles a descending
     * bike onto a slope.
     */
    boolean hitGround;
    /**
     * Set by onInput for input 0. It keeps the skid effect off for the current AIR_SHORT or
     * AIR_LONG state and clears once another state plays.
     */
    private boolean pendingSkid;
    boolean skidSoundPlaying;
    boolean lowSoundPlayed;
    private boolean canStunt;
    /**
     * Vertical draw position of the skid effect, captured while the lane offset is applied.
     */
    private float skidStartY;
    int slopeDirection;
    int slopeIndex;
    /**
     * Copies of the two contact points behind the last measured bikeAngle.
     */
    Vector3 slopeStartPoint, slopeEndPoint;
    /**
     * Tile sampled at collisionRect.top - 10, used by the slope handling after the landing step.
     */
    Tile groundTile;
    /**
     * Tile sampled at collisionRect.top plus half the vertical speed; its kind selects the landing
     * branch in update.
     */
    private Tile groundHit;
    public int maxBoost = 30;
    private int wheelieLimit;
    /**
     * Filled by 0.08 per frame during back tricks and drained by 0.2 per frame of nitro outside
     * jump states, so a full meter of 30 lasts 150 draining frames.
     */
    public float boostMeter;
    /**
     * airTime threshold between the AIR_SHORT and AIR_LONG landing states.
     */
    private float landingDistance;
    private float maxNitroSeconds;
    /**
     * targetLaneHeight is the vertical offset of lane type; laneHeight moves toward it by up to 2
     * per applyLaneShift call.
     */
    public float targetLaneHeight, laneHeight;
    /**
     * True from chooseLane until laneHeight reaches the target; while true, chooseLane returns at
     * once.
     */
    private boolean laneChanging;
    /**
     * balanceChangeTimer is the random wait before the next balancing toggle; crashSpinMax is the
     * spin step used for falls on steep slopes.
     */
    private int balanceChangeTimer,             crashSpinMax;
    /**
     * laneHeight at the moment the current lane change began, used to find its halfway point.
     */
    private float laneStartHeight;
    private float probeY;
    
    //Bones
    private Bone frontWheelBone, rearWheelBone,  stuntBalanceBone;
    
    //Effects
    private FrameAnimation skidEffect;
    
    /**
     * Shared view that supplies the player bike, the rival array, the tile map and the swipe
     * flags.
     */
    private GameplayView gameplay;
    
   
    
    /**
     * Builds a rider for id 0, 1 or 2, whose zOrder 312, 313 or 314 selects the red, green or
     * yellow skeleton from the player bike's atlas. Any other id is logged and leaves spineAnim
     * null. group and type both start as the given lane, and the wheel and balance bones are
     * looked up by name so that update can rotate them.
     */
    public BikerAI(GameplayView gameplay, int group, int id){
        super();
        this.maxBoost              = 30;
        this.landingDistance       = 41.0f;
        this.timeScale             = 0.5f;
        this.balancing             = false;
        this.leaping               = false;
        this.nitroActive           = false;
        this.crashSpinMax          = 10;
        this.recovering            = false;
        this.slopeIndex            = -1;
        this.slopeDirection        = 1;
        this.balanceChangeTimer    = 0;
        this.leapedThisCycle       = false;
        this.leapDurationSeconds   = 0;
        this.maxNitroSeconds       = 2.5f;
        this.balanceLimit          = 6L;
        this.wheelieLimit          = 20;

        zOrder = id + 312;
        this.gameplay = gameplay;
        this.group = group;
        this.type = group;
        SpineAnimation spineAnim = null;
        if(zOrder == 312){
            Log.log("gameplayview: " + this.gameplay);
            spineAnim = new SpineAnimation(this.gameplay.bike.animator.sprite.atlas, "CommonSkeleton/biker_red.json", this);
        }
        else if(zOrder == 313){
            spineAnim = new SpineAnimation(this.gameplay.bike.animator.sprite.atlas, "CommonSkeleton/biker_green.json", this);
        }
        else if(zOrder == 314){
            spineAnim = new SpineAnimation(this.gameplay.bike.animator.sprite.atlas, "CommonSkeleton/biker_yellow.json", this);
        }
        else{
            Log.log("=======  Wrong AI ID Supplied  ==========");
        }
        
        // The bone lookups need the skeleton held by the animator, so they must come after it is
        // built; a missing bone is only logged.
        this.animator = new BoneAnimationPlayer(this, spineAnim);
        this.rearWheelBone = animator.sprite.skeleton.findBone("bone5");
        this.frontWheelBone = animator.sprite.skeleton.findBone("bone3");
        this.stuntBalanceBone = animator.sprite.skeleton.findBone("stuntBalanceBone");
        stuntIndex = 0;
        if(rearWheelBone == null){
            Log.log(" ============= ERROR: REAR WHEEL BONE NOT FOUND =============");
        }
        if(frontWheelBone == null){
            Log.log(" ============= ERROR: REAR WHEEL BONE NOT FOUND =============");
        }
        
        if(stuntBalanceBone == null){
            Log.log(" ============= ERROR: STUNT BALANCE BONE NOT FOUND =============");
        }
        skidEffect = new FrameAnimation(this);
        skidEffect.setFrames(Assets.skidFrames);
        this.position = new Vector3();
        this.velocity = new Vector3();
        // The rider starts with no lane transition, because laneHeight is set straight to the
        // target.
        computeLaneHeight();
        laneHeight = targetLaneHeight;
        
        if (targetLaneHeight == laneHeight)
        {
            laneChanging = false;
            this.group = type;
        }
        
        // The lane offset is added to y once here, for example -140 for lane 1.
        position.y += laneHeight;
        collisionRect = new CollisionRect(this, state, health);                          //Load Frame Dimensions
        this.collisionRect.setFromObject(this, state, health);
        
    }
    
    
    /**
     * Lean cycle position, stepped by performStunt before each lean.
     */
    int stuntIndex;
    
    /**
     * One frame for this rider, and the order of steps matters. Steering and AI choices come
     * first, then gravity, landing and slope contact, which set slopeAngle, inAir and hitGround
     * for the later steps. Next come the wheel and balance bones, boost, speed easing, rotation,
     * sounds and lane collidability. Last is the animation advance, with the lane and tilt offsets
     * applied only around it.
     */
    @Override
    public final void update(){
        
        speedScale = 1.0f;
        // Positions are kept relative to the camera, so the camera's shift for this frame is
        // subtracted first.
        position.x -= BikerPlayer.cameraShiftX;
        position.y -= BikerPlayer.cameraShiftY;
        
        

        //Steering
        velocity.x =  speed  *  MathUtils.cosDegrees((float) slopeAngle);
        
        // Probes the tile one step ahead of the bike's front half and a quarter of its height
        // down. A special tile launches a jump unless the rider is in FALLING: at velocity.x 12
        // the launch is 16 for a far-right ramp and 11 otherwise.
        Tile nextTile = gameplay.tileMap.getTile((position.x+ collisionRect.width()/2) + velocity.x, position.y + collisionRect.height()/4);
        if(nextTile != null && Tile.isSpecial(nextTile) && animator.currentState != AnimationState.FALLING){
            if(Tile.isRampFarRight(nextTile)){
                jump((int)(velocity.x + 4));
            }else{
                jump((int)(velocity.x - 1));
            }
        }
        if (     !justLanded && speed == 0 && animator.currentState == AnimationState.STAND_LOOP) {
            animator.setState(AnimationState.STAND_START, false, 1);
        }
        
        // Horizontal movement is scaled by timeScale, so until the first settled frame the rider
        // covers half the distance.
        position.x += velocity.x * timeScale;
        
        // Lane AI runs only while the rider is neither falling nor crashing.
        if(!visible && !active ){
            
            //Check in Front and Behind
            if(gameplay.bike.group == group && (gameplay.bike.position.x - this.collisionRect.width()/2) > position.x){
                // While sharing the player's lane and behind it, every 31 frames a roll of at
                // least 7 on randomRange(1, 11) triggers a lane choice.
                turnTimer++;
                if(turnTimer > 30){
                    if(PlatformService.randomRange(1, 11) >= 7)     { chooseLane(); }
                    turnTimer = 0;
                }
            }
            
            // Any other rival ahead in this lane prompts a lane choice every frame; chooseLane
            // returns at once while a change is already running.
            for (int i = 0; i < gameplay.rivals.length; i++)     //Rivals
            {
                if(this.zOrder != gameplay.rivals[i].zOrder){
                    if(gameplay.rivals[i].group == group && gameplay.rivals[i].position.x > position.x){
                        chooseLane();
                    }
                }
                
            }
            
            // Independently of the above, every 121 frames a roll above 8 may trigger a lane
            // change.
            if( !visible && !active && !justLanded ){
                stuntFrames++;
                if( stuntFrames > 120 ) {
                    if(PlatformService.randomRange(1, 11) > 8)     { chooseLane(); }
                    stuntFrames = 0;
                }
            }
        }


        //ScreenLoopPosiotion Changing
        int SCREEN_LOOP_THRESHOLD = (GameManager.screenWidth * 2);
        // Respawn rules against the player's x, with a threshold of two screen widths (1600 for a
        // width of 800). A rider too far ahead is moved behind the left edge. A rider too far
        // behind is moved beyond the right edge with a new random speed and its fall or crash
        // flags cleared. In both cases y is reset through findCeiling and a new lane is set with
        // setLane.
        if((position.x - gameplay.bike.position.x) > SCREEN_LOOP_THRESHOLD){
            position.x = -GameMain.percentOfWidth(50.0f);
            position.y = findCeiling();
            // Keeps the map x, which is screen x plus scrollX, from dropping below 0.
            if(((position.x) + gameplay.tileMap.scrollX) <= 0 ) { position.x = -gameplay.tileMap.scrollX; }
            int randomLane =  PlatformService.randomRange(1, 5);
            animator.setState(AnimationState.IDLE, false, -1);
            setLane(randomLane);
        }else if((position.x - gameplay.bike.position.x) < -SCREEN_LOOP_THRESHOLD){
            int randomOffscreenPercent = 60;
            // While the player's nitro runs, the rider reappears further ahead.
            if(gameplay.bike.isNitroActive() ) { randomOffscreenPercent = 70; }
            position.x = GameMain.percentOfWidth((float) randomOffscreenPercent) + GameManager.screenWidth;
            position.y = findCeiling();
            // If the new spot would pass the map's width, the rider falls back to map x 0.
            if(((position.x) + gameplay.tileMap.scrollX) >= gameplay.tileMap.mapWidth ) { position.x = -gameplay.tileMap.scrollX; }
            int randomLane =  PlatformService.randomRange(1, 5);
            setLane(randomLane);
            animator.setState(AnimationState.RIDE, false, -1);
            speed = PlatformService.randomRange(4, 25);
            active = false;
            visible = false;
            
        }
        
        
        //Player and States
        if(gameplay.bike.waitingStart && gameplay.bike.speed > 0){
            // While the player still has waitingStart set but is already moving, this rider
            // balances.
            this.balancing = true;
        }
        
   
        // Slow player after the start: each time idleFrames passes balanceChangeTimer, a roll
        // above 3 on randomRange(1, 11) flips balancing, and the next wait is drawn as 240 to 360
        // frames when not balancing or 60 to 120 when balancing. balanceChangeTimer starts at 0,
        // so the first roll comes on the first slow frame.
        if(gameplay.bike.speed < 15 && !gameplay.bike.waitingStart){
            idleFrames++;
            if(idleFrames > balanceChangeTimer){
                int chance = 3;
                
                if(PlatformService.randomRange(1, 11) > chance){
                    balancing = !balancing;
                }
                if(!balancing ) { balanceChangeTimer = PlatformService.randomRange(240,  360); }
                else            { balanceChangeTimer = PlatformService.randomRange(60, 120); }

                idleFrames = 0;
            }
        }
        else if (gameplay.bike.speed >= 15){
            // Fast player: balancing stops, and speed eases by 0.05 per frame toward the player's
            // speed plus idleVariation. Later steps in this update can still override speed.
            balancing = false;
            idleTimer++;
            if(idleTimer > 120){
                idleTimer = 0;
                idleVariation = PlatformService.randomRange(-4, 2);
            }
            speed = MathUtils.moveTowards(speed , gameplay.bike.speed + idleVariation , 0.05f);
        }
        
        // Leap roll, made at most once while inAir is clear, when speed exceeds 15 and y is at
        // least -10. A roll above 3 starts a stunt through performStunt and keeps leaping set for
        // randomRange(2, 5) seconds.
        if( !leapedThisCycle && position.y >= -10 && !inAir && speed > 15){
            leapedThisCycle = true;
            int chance = 3;
            if(PlatformService.randomRange(1, 11)  > chance){
                leaping = true;
                performStunt();
                leapDurationSeconds = PlatformService.randomRange(2, 5);
                leapTimer = 0;
            }
        }
        // Durations are counted in frames: a value of 3 ends leaping on the 181st counted frame.
        if(leaping) {
            leapTimer++;
            if(leapTimer > (leapDurationSeconds * 60)) {
                leaping = false;
                leapDurationSeconds = 0;
                leapTimer = 0;
            }
        }
        
        //Nitro / Boosting
        if (     boostMeter > 0 && !isNitroActive() ){
            boostTimer++;
            if(boostTimer > (maxNitroSeconds * 60) &&  !active && !visible){
                animator.setState(AnimationState.BOOST_START, false, 1);
                nitroActive = true;
                nitroTimer = 0;
                nitroDuration= PlatformService.randomRange(1, 4);;
            }
        }
        
        // An empty meter ends nitro regardless of its timer.
        if (     boostMeter <= 0){
            nitroActive = false;
            nitroDuration = 0;
        }
        
        if (     nitroActive){
            nitroTimer++;
            if( nitroTimer > (nitroDuration * 60) ){
                nitroActive = false;
                nitroTimer = 0;
                nitroDuration = 0;
            }
        }
        
        // Ground probe four tiles ahead, offset by -50 in y for lanes 1 and 2. A tile counts as
        // detected when its id appears in Tile.groundIds.
        if(!active && !visible){
            float probeOffset = 0;
            if (group == 1 || group == 2)     { probeOffset = -50; }
            else                              { probeOffset = 0; }
            probeY = position.y + probeOffset;
            Tile checkTile = gameplay.tileMap.getTile((position.x+ TileMap.tileSize*4) , probeY);
            boolean detected = false;
            if(checkTile != null){
                for (int i = 0; i < Tile.groundIds.length; i++)     {
                    if (     checkTile.id == Tile.groundIds[i])       {
                        detected = true;
                        break;
                    }
                }
            }

            // Only the first detecting frame rolls: above 3 on randomRange(1, 11) starts a stunt
            // and sets leaping for jumpDurationSeconds. obstacleAhead stays set until the probe
            // stops detecting.
            if(detected){
                if(!obstacleAhead){
                    int chance = 3;
                    if(PlatformService.randomRange(1, 11) >  chance)                                 {
                        performStunt();
                        leaping = true;
                        jumpDurationSeconds = PlatformService.randomRange(1, 4);
                    }
                    obstacleAhead = true;
                    
                }
            }else{
                obstacleAhead = false;
            }
            
            // This timer ends the leaping set by the probe, separately from leapTimer.
            if(jumpDurationSeconds > 0){
                jumpTimer++;
                if(jumpTimer > (jumpDurationSeconds * 60)){
                    leaping = false;
                    jumpTimer = 0;
                    jumpDurationSeconds = 0;
                }
            }
            
        }
        
        //GRAVITY
        if( !active && !visible){
            // Gravity, scaled by timeScale. A lean, back trick or flip on its way down gets 0.1
            // per frame for the first 17 frames after performStunt reset airFrames, then 0.4.
            // After a jump the rate is 0.7, and otherwise 0.4. Falling or crashing riders get a
            // flat 0.5.
            if( isJumpAnim(animator.currentState) && velocity.y >= 0){
                airFrames++;
                if( airFrames < 18){
                    velocity.y += 0.1f  * timeScale;
                } else {
                    velocity.y += 0.4f  * timeScale;
                }
            }else if( jumped){
                velocity.y += 0.7f  * timeScale;
            }else{
                velocity.y += 0.4f  * timeScale;
            }
        }else{
            velocity.y += 0.5f ;
        }
        
        // Descent speed is capped at 12. Any vertical speed above -12 that is not over 12 sets
        // timeScale to 1, which ends the half-speed start.
        if( velocity.y > 12)  { velocity.y = 12; }
        else if( velocity.y > -12 )  { timeScale = 1.0f; }
        
            //Check Landing - With Tiles Only Currently Only checks ahead of the bike
        float checkOffset = (velocity.y / 2);
        float checkX = position.x;
        float checkY = collisionRect.top + checkOffset;
        
        // groundHit is sampled ahead along the vertical motion by half the vertical speed; at
        // velocity.y 8 it is collisionRect.top + 4.
        groundHit = gameplay.tileMap.getTile( checkX,  checkY );
        
        
        if(( isLeanAnim(animator.currentState) ||
                isBackTrickAnim(animator.currentState) )  &&
                !Tile.isSolid(groundHit) && !Tile.isSlope(groundHit)){
            Tile.isLedge(groundHit);
        }
        
         // Contact clears the flags for the airborne stretch, so a new leap roll and a new jump
         // can happen.
         if(inAir ) { pendingSlopeLaunch = false; jumped = false; leapedThisCycle = false; }
            
        
        // Tiles reporting isSolid let the bike keep moving by its vertical speed. They also clear
        // inAir and end a nitro boost loop or a turn with IDLE.
        if(Tile.isSolid(groundHit)){
            
            inAir = false;
            
            if(( animator.currentState == AnimationState.BOOST_LOOP  && nitroActive) ||
                    isTurnAnim(animator.currentState)){
                animator.setState(AnimationState.IDLE, false, 1);
            }
            position.y += velocity.y * timeScale;
            
            
        }else if(Tile.isSlope(groundHit) || Tile.isLedge(groundHit)){
            // on Slope
            position.y += velocity.y * timeScale;
        }
        else if(Tile.isGround(groundHit) ){
            // Ground tile while falling or crashing: a falling rider with inAir set and hitGround
            // clear turns the fall into a crash and stops its spin, and a crashing rider gets no
            // change here. In every case the bike is then snapped onto the tile below.
            if( (active || visible) ){
                //Crash
                if(visible){
                    if(inAir && !hitGround){
                        Log.log("aiCrash3-- id: " + zOrder);
                        crash();
                        crashSpin = false;
                    }
                }
            }
            else
            {
                //Landing
                    if(      !(animator.currentState == AnimationState.BOOST_START ||
                            isAirborneAnim(animator.currentState) ||
                            animator.currentState == AnimationState.BRAKE   ||
                            animator.currentState == AnimationState.PREPARE ||
                            animator.currentState == AnimationState.LAND  ||
                            isCrashing() ||
                            (isTurnAnim(animator.currentState) && type != group)   ||
                            animator.currentState == AnimationState.STAND_START ||
                            animator.currentState == AnimationState.STAND_LOOP ||
                            animator.currentState == AnimationState.FALLING ||
                            (animator.currentState == AnimationState.BOOST_LOOP && nitroActive && boostMeter > 0) || (isWheelieAnim(animator.currentState) && leaping) ||
                            isStoppieAnim(animator.currentState) ||
                            isFlipAnim(animator.currentState)  ))
                    {
                        // Landing for states outside the exclusion list above. With inAir set,
                        // BOOST_LOOP after nitro ends gives BRAKE. First contact (inAir clear)
                        // scales speed by cos(bikeAngle), so 20 at 60 degrees becomes 10, and
                        // plays a landing state. A non-leaping wheelie becomes its matching
                        // stoppie once wheelieActive is set and stuntBalance is back to 0.
                        // Anything else returns to RIDE, except a turn while a swipe flag is set.
                        boolean nitroLand = inAir && animator.currentState == AnimationState.BOOST_LOOP && !nitroActive;
                        if(nitroLand){
                            animator.setState(AnimationState.BRAKE, false, 1);
                        }
                        else{
                            // speed is scaled by cosDegrees(bikeAngle) on touchdown, and the
                            // landing animation is chosen from airTime.
                            if(!inAir){
                                speed *= MathUtils.cosDegrees(bikeAngle);
                                playLandingAnim();
                            }
                            else{
                                if ( isWheelieAnim(animator.currentState)  && !leaping ) {
                                    if( wheelieActive && !isStoppieAnim(animator.currentState) && stuntBalance == 0){
                                        if(animator.currentState == AnimationState.WHEELIE_1){
                                            animator.setState(AnimationState.STOPPIE_1, false, 1);
                                        }
                                        else if(animator.currentState == AnimationState.WHEELIE_2){
                                            animator.setState(AnimationState.STOPPIE_2, false, 1);
                                        }
                                        else if(animator.currentState == AnimationState.WHEELIE_3){
                                            animator.setState(AnimationState.STOPPIE_3, false, 1);
                                        }
                                        else if(animator.currentState == AnimationState.WHEELIE_4){
                                            animator.setState(AnimationState.STOPPIE_4, false, 1);
                                        }
                                    }
                                }
                                else{
                                    
                                    if(      animator.currentState == AnimationState.TURN_DOWN || animator.currentState == AnimationState.TURN_UP){
                                        if(!gameplay.swipedBelow && !gameplay.swipedAbove){
                                            animator.setState(AnimationState.RIDE, false, -1);
                                        }
                                    }
                                    else{
                                        animator.setState(AnimationState.RIDE, false, -1);
                                    }
                                }
                            }
                        }
                    }
     
                    // Falls, flips and boost states skip the branch above, but they still get the
                    // speed scaling and landing state on first contact while descending.
                    if(animator.currentState == AnimationState.FALLING || isFlipAnim(animator.currentState) || isBoostAnim(animator.currentState)  ){
                        if(velocity.y > 0 && !inAir){
                            speed *=  MathUtils.cosDegrees(bikeAngle);
                            playLandingAnim();
                        }
                    }
            }
            // The bike is snapped so that it sits half the collision rect height above the tile's
            // y, and it is marked as resting.
            inAir = true;
            jumped = false;
            stuntPending = false;
            this.collisionRect.setFromObject(this, state, health);
            position.y = groundHit.position.y - this.collisionRect.height()/2;
            
        }else if(Tile.isPassable(groundHit)){
            position.y += velocity.y * timeScale;
        }
        
       

        
        // Touching a tile that reports isSolid allows the lean stunts in performStunt.
        if((Tile.isSolid(groundHit)  ) ){
            canStunt = true;
        }
        
        this.collisionRect.setFromObject(this, state, health);
        //Ramps Slopes Down Stairs
        slopeAngle = 0;
        // hitGround is rebuilt by the slope check below on every frame.
        hitGround = false;
        this.collisionRect.setFromObject(this, state, health);
        groundTile  = gameplay.tileMap.getTile(position.x  , this.collisionRect.top - 10);
            
        // Slope contact. groundPointBelow gives the slope surface under the bike, and the rider
        // counts as touching it once y is within half the frame height of that surface. The
        // labelled block lets a rising rider leave early, before hitGround, the animation choice
        // and slopeAngle are set.
        slopeCheck:
        if(groundTile != null){
            if((Tile.isSlope(groundTile)) || Tile.isLedge(groundTile)){
                Vector3 groundPoint = groundPointBelow(position.x , collisionRect.top -1);
                float approachTolerance = animator.frameHeight()/2;
                if(position.y > (groundPoint.y - approachTolerance)){
                    
                    if(!active && !visible){
                        if(!isLeanAnim(animator.currentState) && !isBackTrickAnim(animator.currentState)){
                            //Crash into Steep Slope
                            if(Tile.isSteep(groundTile) && (((bikeAngle > 25 ) && (bikeAngle < 270)) || ((bikeAngle < - 120 ) && (bikeAngle > -355)))){
                                Log.log("aifall4-- id: " + zOrder);
                                startFall(-1);
                                
                                //Start Spin
                                crashSpin = true;
                                crashSpinSpeed = -crashSpinMax;
                            }
                        }
                        else{
                            //Fell during a lean or back trick
                            Log.log("aifall3-- id: " + zOrder);
                            // A rider in a lean or back trick state falls on touching a slope.
                            startFall(1);
                        }
        
                        // This snap uses half the animation frame height, not the collision rect
                        // height used on flat ground.
                        position.y = groundPoint.y - animator.frameHeight()/2;
                        // still moving up: leave the bike airborne
                        if(velocity.y < 0) { break slopeCheck; }
                        hitGround = true;
                        
                        if(!isAirborneAnim(animator.currentState)){
                                    
                                // Animation on slope contact, unless AIR_SHORT or AIR_LONG plays.
                                // A balancing rider idles, and nitro restarts the boost. A leaping
                                // rider picks a random trick by ramp kind: kick on left ramps,
                                // backflip on right, slide on far-left and spin on far-right,
                                // unless one of that kind already plays. Otherwise a slide becomes
                                // its recovery, or the rider idles.
                                if(balancing){
                                    animator.setState(AnimationState.IDLE, false, 1);
                                }
                                else{
                                    if(nitroActive && boostMeter > 0){
                                        if(!isBoostAnim(animator.currentState)){
                                            animator.setState(AnimationState.BOOST_START, false, 1);
                                        }
                                    }
                                    else if(leaping){
                                        if(Tile.isRampLeft(groundTile) ) {
                                            if(!isKickAnim(animator.currentState)){
                                                // randomBelow(5) draws among the five kick states;
                                                // the slide and spin pickers below draw among four.
                                                int i = PlatformService.randomBelow(5);
                                                switch(i) {
                                                    case 0:
                                                        animator.setState(AnimationState.KICK_1, false, -1);
                                                        break;
                                                    case 1:
                                                        animator.setState(AnimationState.KICK_2, false, -1);
                                                        break;
                                                    case 2:
                                                        animator.setState(AnimationState.KICK_3, false, -1);
                                                        break;
                                                    case 3:
                                                        animator.setState(AnimationState.KICK_4, false, -1);
                                                        break;
                                                    case 4:
                                                        animator.setState(AnimationState.KICK_5, false, -1);
                                                        break;
                                                }
                                                
                                            }
                                        }
                                        else if(Tile.isRampRight(groundTile) ) {
                                            if(!isBackflipAnim(animator.currentState)){
                                                int i = PlatformService.randomBelow(5);
                                                switch(i) {
                                                    case 0:
                                                        animator.setState(AnimationState.BACKFLIP_1, false, -1);
                                                        break;
                                                    case 1:
                                                        animator.setState(AnimationState.BACKFLIP_2, false, -1);
                                                        break;
                                                    case 2:
                                                        animator.setState(AnimationState.BACKFLIP_3, false, -1);
                                                        break;
                                                    case 3:
                                                        animator.setState(AnimationState.BACKFLIP_4, false, -1);
                                                        break;
                                                    case 4:
                                                        animator.setState(AnimationState.BACKFLIP_5, false, -1);
                                                        break;
                                                }
                                                
                                            }
                                        }
                                        else if(Tile.isRampFarLeft(groundTile) ) {
                                            if(!isSlideAnim(animator.currentState)){
                                                int i = PlatformService.randomBelow(4);
                                                switch(i) {
                                                    case 0:
                                                        animator.setState(AnimationState.SLIDE_1, false, -1);
                                                        break;
                                                    case 1:
                                                        animator.setState(AnimationState.SLIDE_2, false, -1);
                                                        break;
                                                    case 2:
                                                        animator.setState(AnimationState.SLIDE_3, false, -1);
                                                        break;
                                                    case 3:
                                                        animator.setState(AnimationState.SLIDE_4, false, -1);
                                                        break;
                                                }
                                                
                                            }
                                        }
                                        else if(Tile.isRampFarRight(groundTile) ) {
                                            if(!isSpinAnim(animator.currentState)){
                                                int i = PlatformService.randomBelow(4);
                                                switch(i) {
                                                    case 0:
                                                        animator.setState(AnimationState.SPIN_1, false, -1);
                                                        break;
                                                    case 1:
                                                        animator.setState(AnimationState.SPIN_2, false, -1);
                                                        break;
                                                    case 2:
                                                        animator.setState(AnimationState.SPIN_3, false, -1);
                                                        break;
                                                    case 3:
                                                        animator.setState(AnimationState.SPIN_4, false, -1);
                                                        break;
                                                }
                                                
                                            }
                                        }
                                    }else{
                                        if(!leaping  && (isSlideAnim(animator.currentState))){
                                            startRecovery(animator.currentState);
                                        }
                                        else
                                        {
                                            // A turn keeps playing while a lane change is under
                                            // way, that is while group differs from type.
                                            if(!isRecoveryAnim()){
                                                if(!isTurnAnim(animator.currentState) || group == type){
                                                    animator.setState(AnimationState.IDLE, false, 1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // First contact with the slope also plays the landing state, which
                            // replaces the state chosen above.
                            if(!inAir){
                                playLandingAnim();
                            }
                    }
                    else if(visible){

                        // A falling rider on a steep tile starts spinning at -crashSpinMax.
                        if(Tile.isSteep(groundTile)){
                                crashSpin = true;
                                crashSpinSpeed = -crashSpinMax;
                        }
                        position.y = groundPoint.y - animator.frameHeight()/2;
                    }
                    else if (active)
                    {
                        position.y = groundPoint.y - animator.frameHeight()/2;
                    }
                    
                    // Contact resets the launch state and sets slopeAngle from the ramp kind. On
                    // the next frame velocity.x is speed times cos(slopeAngle), so speed 20 on a
                    // 45 ramp gives about 14.1.
                    pendingSlopeLaunch = false;
                    this.inAir = true;
                    this.stuntPending = false;
                    if(Tile.isRampLeft(groundTile) ) {
                        slopeAngle = 30;
                    }
                    else if(Tile.isRampRight(groundTile) ) {
                        slopeAngle = 45;
                    }
                    else if(Tile.isRampFarLeft(groundTile) ) {
                        slopeAngle = -30;
                    }
                    else if(Tile.isRampFarRight(groundTile) ) {
                        slopeAngle = -45;
                    }
                    
                    // The sprite is then shifted by a share of the frame height that depends on
                    // the ramp kind (10, 11 or 3 through GameMain.percentOf); far-right ramps get
                    // no shift.
                    if(Tile.isRampLeft(groundTile) ) {
                        position.y += GameMain.percentOf( 10, animator.frameHeight() );
                    }
                    else if(Tile.isRampRight(groundTile) ) {
                        position.y += GameMain.percentOf( 11,  animator.frameHeight() );
                    }
                    else if(Tile.isRampFarLeft(groundTile) ) {
                        position.y += (GameMain.percentOf(3, animator.frameHeight()))  ;
                    }
                    
                }
            }
        }
        
            //Rotation
            
            //Stop In Between Wheel Animation Natural Roll
        frontWheelAngle -= 2.2f  * (int)velocity.x;
        // Both wheels turn by truncated horizontal speed: velocity.x 10.7 takes 22 degrees off
        // each wheel this frame.
        rearWheelAngle -= 2.2f * (int)velocity.x;
        if(frontWheelAngle<-360){ frontWheelAngle =0;}
        if(rearWheelAngle<-360){ rearWheelAngle =0;}
        if((int)velocity.x==0) { frontWheelBone.rotation = 0; rearWheelBone.rotation = 0; }
        frontWheelBone.rotation = frontWheelAngle;
        rearWheelBone.rotation = rearWheelAngle;
        
            //Wheelie Slope Angle Correction
        if(wheelieActive  && isWheelieAnim(animator.currentState) ){
            // In an active wheelie stuntBalance moves 1 per frame, toward 35 while leaping and
            // toward 0 otherwise, so lowering it from 35 takes 35 frames.
            if(leaping){
                stuntBalance = MathUtils.moveTowards(stuntBalance , 35, 1);
            }
            else{
                stuntBalance = MathUtils.moveTowards(stuntBalance , 0, 1);
            }
        }
        else{
            stuntBalance = 0;
        }
        stuntBalanceBone.rotation = stuntBalance;
        
        // Back tricks fill the meter at 0.08 per frame, which takes 375 frames from empty to the
        // cap of 30.
        if (isBackTrickAnim(animator.currentState))     {
            boostMeter+=0.08f;
            if (boostMeter > maxBoost)       { boostMeter = maxBoost; }
        }
        
        // Nitro drains the meter outside lean, back trick and flip states, and it ends when the
        // meter would go negative.
        if(nitroActive && !isJumpAnim(animator.currentState) ){
            boostMeter -= 0.2f;
            if(boostMeter < 0) {
                nitroActive = false;
                boostMeter = 0;
            }
        }
        
        if(balancing ) { balanceTimer++; }
        else { balanceTimer = 0; }
        // Each time balanceTimer exceeds balanceLimit, a resting rider in RIDE, LAND, STAND_START,
        // IDLE, PREPARE or a ramp trick gets speedCap 18 and 2 more speed, capped at 25. PREPARE
        // instead drops speed to 5 and plays LAND, STAND_START moves on to STAND_LOOP, and RIDE is
        // replayed.
        if(balanceTimer > balanceLimit){
            if (     inAir && (animator.currentState == AnimationState.RIDE      || animator.currentState == AnimationState.LAND  ||
                    animator.currentState == AnimationState.STAND_START  || animator.currentState == AnimationState.IDLE ||
                    animator.currentState == AnimationState.PREPARE || isSpecialAnim(animator.currentState) ) ){
                
                this.speedCap = 18;
                this.speed+=2;
                if ( animator.currentState == AnimationState.LAND  || animator.currentState == AnimationState.IDLE  ||
                        animator.currentState == AnimationState.STAND_LOOP ||
                        isSpecialAnim(animator.currentState))
                {
                }
                else if (      animator.currentState == AnimationState.PREPARE)                 { this.speed = 5; animator.setState(AnimationState.LAND, false, 1); }
                else if (        animator.currentState == AnimationState.STAND_START)                  { animator.setState(AnimationState.STAND_LOOP, false, 1); }
                else                                   { animator.setState(AnimationState.RIDE, false, 1); }
                if(speed > 25 ) { speed = 25; }
            }
            balanceTimer = 0;
        }
        
         // rotationSpeed is the easing step for speed below. It is 0 during nitro. For a resting
         // rider that is neither balancing nor leaping it is 0.05 on flat ground and -0.002 times
         // slopeAngle on a ramp, so 30 gives -0.06 and -45 gives 0.09. Otherwise it is 0.01.
         if(nitroActive){
                this.rotationSpeed = 0;
            }
        else if ( inAir && !balancing && !leaping){
            if (slopeAngle ==0)    { this.rotationSpeed = 0.05f; }
            else if ( (slopeAngle <0)  || (slopeAngle>0) )    { this.rotationSpeed =(-0.002f * slopeAngle); }
        }else{
            this.rotationSpeed = 0.01f;
        }
        
        // Negative slopes cap speed at 10, positive ones at 0 while keeping speed at 1 or more,
        // and flat ground at 18, or at 0 in PREPARE.
        if(slopeAngle < 0){
            this.speedCap = 10;
        }else if (slopeAngle > 0){
            this.speedCap = 0;
            if(this.speed < 1)    { this.speed = 1; }
        }
        else{
            if(animator.currentState == AnimationState.PREPARE)         { this.speedCap = 0; }
            else                                                        { this.speedCap = 18; }
        }
        
        
        // Per-state overrides after the caps: AIR_SHORT and AIR_LONG bleed 0.05 per scaled frame,
        // wheelies hold 25, and nitro with a non-empty meter holds 40.
        if(isAirborneAnim(animator.currentState)){
            speed -= ( 0.05f * timeScale );
        }
        if(isWheelieAnim(animator.currentState)){
            speed = 25;
        }
        
        if(nitroActive && boostMeter > 0){
            speed = 40;
        }
    
        // A spinning fall first stops forward speed and then eases it toward -5, so the rider
        // drifts back; a crash holds speed at 0.
        if(visible && crashSpin){
            if(speed > 0){
                speed = 0;
            }
            speed = MathUtils.moveTowards(speed , -5 , 0.5f * timeScale );
        }
        else if(active){
            speed = 0;
        }
        else{
            
            
            // Normal riding: a pending bump gives a step of 1 and a floor of 10 for this frame.
            // Speed then eases toward speedCap, and without nitro anything above 25 eases toward
            // 24 at 0.5 per scaled frame.
            if(bumpRecovery){
                this.rotationSpeed = 1;
                if(speed < 10 ) { speed = 10; }
                bumpRecovery = false;
            }

            this.speed = MathUtils.moveTowards(this.speed , this.speedCap , rotationSpeed * timeScale  );
            
            if(speed> 25 && !nitroActive){
                speed = MathUtils.moveTowards(speed , 24, 0.5f * timeScale);
            }
        }
    
        //Rotation
        updateRotation();
        // airTime counts frames with inAir clear while not rising, and it resets on contact or
        // upward motion; playLandingAnim reads it.
        if(inAir || velocity.y < 0){
            airTime = 0;
        }else{
            airTime += 1;
        }
        
        // recovering lasts 13 frames after a crash ends, and onCollide does nothing during that
        // time.
        if(recovering)
        {
            crashTimer++;
            if(crashTimer > 12){
                recovering = false;
                crashTimer = 0;
            }
        }
        // The low-speed sound plays once when this rider is within x -100 to
        // GameMain.percentOfWidth(150) and more than 15 faster than the player; failing either
        // condition re-arms it.
        boolean withinHorizontalBounds = (position.x > -100 && position.x < GameMain.percentOfWidth(150.0f));
        boolean fastBehindBike = (speed - gameplay.bike.speed  > 15);
        if(withinHorizontalBounds && fastBehindBike)     {
            if(!lowSoundPlayed){
                GameSounds.playSoundForced(AnimationState.SOUND_LOW_SPEED);
                lowSoundPlayed = true;
            }
        }
        else
        {
            lowSoundPlayed = false;
        }
    
        // The skid effect starts once per AIR_SHORT or AIR_LONG state and is drawn and advanced
        // only while skidSoundPlaying holds.
        if(isAirborneAnim(animator.currentState)){
            if(pendingSkid){
                skidSoundPlaying = false;
            }else if(!skidSoundPlaying){
                skidSoundPlaying = true;
                skidEffect.setState(0, false, 1);
            }
            
        }else{
            pendingSkid = false;
            skidSoundPlaying = false;
        }
        
        // During a lane change the rider becomes collidable once less than half the distance
        // remains: from -140 to -95 that happens when under 22.5 is left. With no change under way
        // it is not collidable.
        if(laneHeight != targetLaneHeight ){
            // change collidability when halfway in transition for seamless transitions
            float laneChangeRemaining = laneHeight >= targetLaneHeight? (laneHeight - targetLaneHeight) : (targetLaneHeight - laneHeight);
            float laneChangeRequired = Math.abs( laneStartHeight - targetLaneHeight ) / 2;
            if(laneChangeRemaining < laneChangeRequired){
                collidable = true;
            }
        }
        else{
            collidable = false;
        }
        this.collisionRect.setFromObject(this, state, health);
        

        // perform operations on player anchor-relative coordinates
        applyTiltOffset(1);
        // The lane and tilt offsets wrap only the animation advance, and the -1 calls undo them in
        // reverse order. Each applyLaneShift call also steps laneHeight by up to 2, so during a
        // lane change the value removed differs from the one added, and position.y keeps that
        // difference.
        applyLaneShift(1);
    
        this.animator.advanceFrame();
    
        // restore modified values
        applyLaneShift(-1);
        applyTiltOffset(-1);
        
    
        if(skidSoundPlaying){
            skidEffect.advanceFrame();
        }
    
    }
    
    /**
     * Recomputes the target from type, steps laneHeight up to 2 toward it, and on arrival ends the
     * lane change by setting group to type. It then offsets y by laneHeight times polarity; the +1
     * call also records skidStartY.
     */
    private void applyLaneShift(int polarity)                                       //offsets the bike vertically by the current lane height
    {
        
        computeLaneHeight();
        laneHeight = MathUtils.moveTowards(laneHeight , targetLaneHeight , 2);
        if (targetLaneHeight == laneHeight)
        {
            laneChanging = false;
            group = type;
        }

        position.y += laneHeight * polarity;
        
    
        if(polarity==1)
        {
            skidStartY = position.y;
        }
            
    }
    
    /**
     * Maps lanes 1 to 4 to offsets -140, -95, -50 and -10; any other type leaves targetLaneHeight
     * unchanged.
     */
    private void computeLaneHeight()
    {
        if(type == 1)
        {
            targetLaneHeight = -140;
        }
        else if(type == 2)
        {
            targetLaneHeight = -95;
        }
        else if(type == 3)
        {
            targetLaneHeight = -50;
        }
        else if(type == 4)
        {
            targetLaneHeight = -10;
        }
    }
    
    /**
     * Moves straight to lane t with no transition and adds its offset to y once; update uses it
     * when respawning the rider.
     */
    public final void setLane(int t)
    {
        type = t;
        computeLaneHeight();
        laneHeight = targetLaneHeight;
        
        if (targetLaneHeight == laneHeight)
        {
            laneChanging = false;
            group = type;
        }
        
        position.y += laneHeight;
    }
    
    /**
     * Applies only while inAir is set and the rider is neither falling nor crashing. Polarity 1
     * adds the offset and -1 removes it.
     */
    private void applyTiltOffset(int polarity)
    {
        // Lifts a tilted bike by |bikeAngle| / 2.5 when nose-down and by / 1.5 when nose-up,
        // truncated. For example, -30 gives 12 and 30 gives 20.
        if(inAir && ! active && !visible){
            if( bikeAngle  < 0 ){
                int add = (int) Math.abs( bikeAngle / 2.5f );
                position.y -= (add * polarity);
            }
            else if( bikeAngle  > 0 ) {
                int add = (int) Math.abs( bikeAngle / 1.5f );
                position.y -= (add * polarity) ;
            }
        }
    }
    
    /**
     * Draws the skeleton rotated by bikeAngle. While the skid is on and inAir is set, it then
     * draws the current skid frame to the left of the bike at skidStartY.
     */
    @Override
    public final void draw(PolygonSpriteBatch batch)
    {
        // Falls add to bikeAngle every frame, so it is wrapped back to 0 past ±360.
        if(bikeAngle  > 360 || bikeAngle < -360)
        {
            bikeAngle = 0;
        }
        rotation = bikeAngle;
        SpineAnimation.draw(batch, this.animator.sprite.skeleton);
        
        float posX = position.x - skidEffect.frameWidth() -30;
        if(skidSoundPlaying && inAir){
            Drawer.draw(batch, skidEffect.frames[skidEffect.currentState][skidEffect.currentFrame], posX , skidStartY, bikeAngle);
        }
    }

    /**
     * Returns whether this rider started a fall or crash. Nothing happens during PREPARE, while
     * either object is falling or crashing, or while recovering. Objects whose zOrder is not 312
     * to 314 or 300 take the first branch; the rest take the rider branch.
     */
    @Override
    public final boolean onCollide(GameObject other)
    {
        boolean pendingCrash = false;
        if(animator.currentState == AnimationState.PREPARE || visible || active || recovering || other.active || other.visible) { return pendingCrash; }
        if(other.zOrder != 313 && other.zOrder != 312 && other.zOrder != 314 && other.zOrder != 300)
        {
            // zOrder 315 matters only when this rider is not rising and lies to its left.
            // Wheelies, stoppies, speeds under 12 or nitro hop over it with jump(10), with speed
            // raised to 10 if it was under 5. Otherwise the rider is thrown up at -10 and falls.
            if(other.zOrder == 315)
            {
                if(!(velocity.y < 0) && position.x < other.position.x)
                {
                    if(isWheelieAnim(animator.currentState) || isStoppieAnim(animator.currentState) || speed < 12  || isNitroActive()   ){
                        if(speed < 5) {speed = 10;}
                        jump(10);
                    }
                    else{
                        Log.log("playerFall55");
                        velocity.y = -10;
                        startFall(1);
                    }
                }
            }
            else if(other.zOrder == 316 && speed > 10){
                bumpRecovery = true;
            }
            
        }else{
            // Against a rider, being behind or level always starts a fall, with an upward kick of
            // -10 when inAir is set and hitGround clear. Being ahead within a quarter of the rect
            // width crashes under that same condition and falls otherwise. Being ahead by more is
            // ignored.
            float horizontalDistance = Math.abs(other.position.x - position.x);
            float nearDistanceThreshold = collisionRect.width() / 4;
            if(position.x <= other.position.x) {
                if(inAir && !hitGround) {
                    Log.log("aifall100 id-: " + zOrder);
                    velocity.y = -10;
                    startFall(1);
                    pendingCrash = true;
                }else{
                    Log.log("aiFall1-- id: " + zOrder);
                    startFall(1);
                    pendingCrash = true;
                }
            }else if(position.x > other.position.x && horizontalDistance < nearDistanceThreshold){
                if(inAir && !hitGround){
                    Log.log("playerCrash32");
                    crash();
                    pendingCrash = true;
                }else{
                    Log.log("playerFall22");
                    startFall(1);
                    pendingCrash = true;
                }
            }
        }
        
        return pendingCrash;
    }

    @Override
    public final void reset()
    {
        // After LAND with justLanded set, speed is restored to 15.
        if(animator.currentState == AnimationState.LAND && justLanded)
        {
            speed = 15;
            justLanded = false;
        }
    }
    
    
    /**
     * Receives a state value and picks the follow-up state. BOOST_START leads to BOOST_LOOP, lean
     * n to back trick n, and back trick n to flip n unless leaping repeats it. LAND and STAND_LOOP
     * lead to RIDE, and stunt A or B to its end state. For AIR states, stoppies, wheelies,
     * recoveries and crashes the current state decides instead.
     */
    @Override
    public final void onInput(int input)
    {
        
        if( input == AnimationState.BOOST_START    ){
            animator.setState(AnimationState.BOOST_LOOP, false, -1);
        }
        else if ( isAirborneAnim(animator.currentState)){
            // After an AIR state, a resting rider that is not balancing brakes; otherwise nitro
            // resumes the boost loop, or the rider rides.
            if(inAir && !balancing)             { animator.setState(AnimationState.BRAKE, false, 1); }
            else if(nitroActive)                { animator.setState(AnimationState.BOOST_LOOP, false, -1); }
            else                                { animator.setState(AnimationState.RIDE, false, -1); }
        }
    
        //Ride is called after landing anim completion
        else if(      input == AnimationState.BRAKE){
            if(nitroActive){
                animator.setState(AnimationState.BOOST_LOOP, false, -1);
            }else{
                animator.setState(AnimationState.RIDE, false, -1);
            }
        }
        
        else if (input == AnimationState.LAND)          { animator.setState(AnimationState.RIDE, false, -1); }
        
        else if( isLeanAnim(input)){
            if( input == AnimationState.LEAN_1)         { animator.setState(AnimationState.BACK_TRICK_1, false, 1); }
            else if( input == AnimationState.LEAN_2)    { animator.setState(AnimationState.BACK_TRICK_2, false, 1); }
            else if( input == AnimationState.LEAN_3)    { animator.setState(AnimationState.BACK_TRICK_3, false, 1); }
            else if( input == AnimationState.LEAN_4)    { animator.setState(AnimationState.BACK_TRICK_4, false, 1); }
            else if( input == AnimationState.LEAN_5)    { animator.setState(AnimationState.BACK_TRICK_5, false, 1); }
            else if( input == AnimationState.LEAN_6)    { animator.setState(AnimationState.BACK_TRICK_6, false, 1); }
        }
        
        else if(isBackTrickAnim(input)){
            if(leaping){
                animator.setState(input, true, 1);
            }
            else if(animator.currentState == AnimationState.BACK_TRICK_1)      { animator.setState(AnimationState.FLIP_1, false, 1); }
            else if(animator.currentState == AnimationState.BACK_TRICK_2)     { animator.setState(AnimationState.FLIP_2, false, 1); }
            else if(animator.currentState == AnimationState.BACK_TRICK_3)    { animator.setState(AnimationState.FLIP_3, false, 1); }
            else if(animator.currentState == AnimationState.BACK_TRICK_4)     { animator.setState(AnimationState.FLIP_4, false, 1); }
            else if(animator.currentState == AnimationState.BACK_TRICK_5)    { animator.setState(AnimationState.FLIP_5, false, 1); }
            else if(animator.currentState == AnimationState.BACK_TRICK_6)    { animator.setState(AnimationState.FLIP_6, false, 1); }
        }
        
        else if (     !isFlipAnim(input)){
                
            // A stoppie ends into boost or ride. A wheelie reporting back only sets wheelieActive,
            // which lets update switch it to a stoppie.
            if ( isStoppieAnim(animator.currentState) )          {
                if((nitroActive))
                {
                    animator.setState(AnimationState.BOOST_START, false, 1);
                }
                else            { animator.setState(AnimationState.RIDE, false, -1); }
            }
            else if ( isWheelieAnim(animator.currentState) )                        { wheelieActive = true; }
            else if ( isRecoveryAnim() )                             {
                animator.setState(AnimationState.IDLE, false, -1);
            }
            else if(      input == AnimationState.STUNT_B )            {
                animator.setState(AnimationState.STUNT_B_END, false, 1);
            }
            else if( input == AnimationState.STUNT_A)
            {
                animator.setState(AnimationState.STUNT_A_END, false, 1);
            }
            else if( input == AnimationState.STAND_LOOP)            {
                animator.setState(AnimationState.RIDE, false, -1);
            }
            else if( isCrashing() ){
                active = false;
                visible = false;
                recovering = true;
                animator.setState(AnimationState.STAND_LOOP, false, 1);
                speed = 1;
            }else if(input == 0){
                // Input 0 keeps the skid effect off for the current AIR state.
                pendingSkid = true;
            }
                
        }
        
    }
    /**
     * Up to 41 frames of airTime gives the short landing and more gives the long one, so 30 gives
     * AIR_SHORT and 50 gives AIR_LONG.
     */
    private void playLandingAnim(){
        if(airTime <= landingDistance){
            
            animator.setState(AnimationState.AIR_SHORT, false, 1);
        }else{
            animator.setState(AnimationState.AIR_LONG, false, 1);

        }
    }
    /**
     * Launches only when inAir is set: vertical speed becomes -velocity (27 during nitro),
     * speedCap becomes 18, and slides or turns switch to recovery. jumped and savedAngle are set
     * on every call, and updateRotation holds bikeAngle at savedAngle while jumped stays set. The
     * parameter hides the velocity field, so the field is written through this.
     */
    private void jump(int velocity)
    {
        if(nitroActive && boostMeter > 0)   { velocity = 27; }
        jumped = true;
        if(inAir)
        {
            pendingSlopeLaunch = true;
            this.speedCap = 18;
            this.velocity.y = -velocity;
            inAir = false;
            if(isSlideAnim(animator.currentState) || isTurnAnim(animator.currentState)){
                startRecovery(animator.currentState);
            }
        }
        savedAngle = bikeAngle;
    }

    /**
     * A fall shows CRASH_FALL and spins by crashSpinSpeed, and a crash keeps its angle. Otherwise
     * the angle is left alone during an early launch and held during a jump; else it is reset to
     * 0. It is measured from two downward rays under the rear and front of the bike when inAir is
     * clear or a FALLING or jump state plays.
     */
    private void updateRotation()                   //Rotate Bike By handling rotation angle
    {
        if(     active || visible){
            if(visible){
                if(animator.currentState != AnimationState.CRASH_FALL){
                    animator.setState(AnimationState.CRASH_FALL, false, 1);
                }
                bikeAngle += crashSpinSpeed;
            }
            return;
        }
        
        if(!inAir && pendingSlopeLaunch && velocity.y >= -8) { return; }
        wasAirborne = false;
        stuntStarted = false;
        slopeIndex = -1;
        slopeDirection = 1;
        if (   jumped){
            bikeAngle = savedAngle;
            savedRotation = bikeAngle;
            return;
        }
        bikeAngle = 0;
        
        if (   !(animator.currentState == AnimationState.FALLING || isJumpAnim(animator.currentState)) && inAir ) { return; }
        this.collisionRect.setFromObject(this, state, health);
        // Insets are GameMain.percentOf the rect width and depend on slopeAngle: at 45 the left
        // ray sits 60 behind x and the right ray at x itself, and flat ground uses 30 on both
        // sides.
        int insetLeft = 30;
        if(slopeAngle == -45)           { insetLeft = 10; }
        else if (slopeAngle == 45)      { insetLeft = 60; }
        else if (slopeAngle == -30)     { insetLeft = 35; }
        else if (slopeAngle == 30)      { insetLeft = 60; }
        float rayX1 =  position.x - GameMain.percentOf(insetLeft, this.collisionRect.width() );
        int insetRight = 30;
        if(slopeAngle == -45)       { insetRight = 60; }
        else if (slopeAngle == 45)  { insetRight = 0; }
        else if (slopeAngle == -30) { insetRight = 50; }
        else if (slopeAngle == 30)  { insetRight = 10; }
        float rayX2 =  position.x + GameMain.percentOf(insetRight, this.collisionRect.width() );

        // Each ray starts one rect height above y and steps down one tile at a time past tiles
        // reporting isSolid, stopping at screenHeight / zoom.
        float rayY1 = position.y - this.collisionRect.height();
        Vector3 contactPoint1 = new Vector3();
        float y = rayY1;
        do {
            if(!Tile.isSolid(gameplay.tileMap.getTile(rayX1, y)))
            {
                boolean foundSlope = false;

                Tile t1 = gameplay.tileMap.getTile( rayX1, y);
                // The first other tile supplies the contact point. A slope gives its surface, and
                // isPassable or isBlocked tiles stop the measurement with bikeAngle left at 0.
                // Anything else contributes its tile y.
                if(t1 != null && Tile.isSlope( t1))
                {
                    contactPoint1 = slopeSurfaceAt( rayX1, y);
                    if(contactPoint1 == null) { return; }
                    foundSlope = true;
                }
                else
                {
                    if(Tile.isSolid( t1) || Tile.isPassable( t1) || Tile.isBlocked( t1))     { return; }
                    if(t1 != null )
                    {
                        contactPoint1.set(rayX1, t1.position.y );
                    }
                }

                updateRotation_searchSlope(rayY1, contactPoint1, foundSlope, rayX2);
                return;
            }
            y += TileMap.tileSize;
        } while(!(y > GameManager.screenHeight / GameplayView.zoom));
        
    }
    
    // Finds the second contact point below x2 and sets the bike angle from both contact points
    private void updateRotation_searchSlope(float y1, Vector3 contactPoint1, boolean foundSlope1, float x2)
    {
        // Same downward scan at the front x. At least one of the two points must lie on a slope,
        // or bikeAngle stays 0.
        boolean foundSlope2 = false;
        Vector3 contactPoint2 = new Vector3();
        
        float y = y1;
        while(true)
        {
            if(!Tile.isSolid( gameplay.tileMap.getTile( x2, y) ) )
            {
                Tile t2 = gameplay.tileMap.getTile(x2, y);
                if(t2 != null && Tile.isSlope( t2 ) )
                {
                    contactPoint2 = slopeSurfaceAt(x2, y);
                    if(contactPoint2 == null) { return; }
                    foundSlope2 = true;

                }
                else
                {
                    if (     Tile.isSolid( t2 ) || Tile.isPassable( t2 ) || Tile.isBlocked( t2 ))  { return; }
                    if(t2 != null && !Tile.isPassable(t2))
                    {
                        contactPoint2.set(x2,  t2.position.y);
                    }
                }
            }
            else
            {
                y += TileMap.tileSize;
                if(y > GameManager.screenHeight / GameplayView.zoom) { return; }
                continue;
            }

            if(!foundSlope1 && !foundSlope2) { return; }

            slopeStartPoint = new Vector3(contactPoint1);
            slopeEndPoint = new Vector3(contactPoint2);

            float tan = 0;
            // Example: points (100, 200) and (140, 180) give dy 20 and dx -40, a ratio of 0.5 for
            // MathUtils.findTanIndex. Since dy is positive, bikeAngle becomes the negated result.
            float dy = contactPoint1.y - contactPoint2.y;
            float dx = contactPoint1.x - contactPoint2.x;
            if(dx != 0)
            {
                tan = Math.abs(dy / dx);
                int angle = MathUtils.findTanIndex(tan);
                if(dy < 0)
                {
                    bikeAngle = angle;
                }
                else
                {
                    bikeAngle = -angle;
                }
            }

            return;
        }
    }

    /**
     * Begins a fall only while the rider is neither falling nor crashing: it sets visible, stops
     * leaping and nitro, halves speed and sets the spin to 15 in the given direction. A later
     * ground contact in update can turn the fall into a crash.
     */
    private void startFall(int direction) {
        if(!active && !visible ) {
            visible = true;
            leaping = false;
            nitroActive = false;
            this.speed /= 2;
            crashSpinSpeed = 15 * direction ;
            GameSounds.playSoundForced(AnimationState.SOUND_FALL);
        }
    }
    
    // Surface point of the slope tile at the given coordinates, or null if that tile is not a slope
    private Vector3 slopeSurfaceAt(float xScreen, float yScreen)
    {

        Vector3 surface = null;

        // Screen coordinates plus the map scroll give the tile column and row. Tile.heightMaps
        // holds, per slope index, a height for each pixel column inside the tile, and the surface
        // y is the tile's bottom minus that height. With tileSize 32, a tile top at screen y 64
        // and height 10, the surface is at 86. An index outside the height map is logged and
        // leaves the height at 0.
        int xPos = (int)xScreen;
        int indexX = gameplay.tileMap.scrollX + xPos;
        int indexY = (int)yScreen + gameplay.tileMap.scrollY;

        int col = indexX / TileMap.tileSize;
        int row = indexY / TileMap.tileSize;

        int slopeIdx = MathUtils.indexOfSorted(Tile.slopeIds, gameplay.tileMap.tiles[row][col]);
        if( slopeIdx != -1 )
        {
            int x = col * TileMap.tileSize - gameplay.tileMap.scrollX;
            int y = row * TileMap.tileSize - gameplay.tileMap.scrollY;

            int offset = 0;
             
            try{
                offset = Tile.heightMaps[slopeIdx][xPos - x];
            }
            catch(Exception e){
                Log.log("HeightMaps[" + slopeIdx + "][" + (xPos - x) + "]" );
                e.printStackTrace();
            }
            surface = new Vector3();
            surface.x = xPos;
            surface.y = (y + TileMap.tileSize) - offset;
        }
        else
        {
            Log.log("sloping tile index not found");
        }
        
        return surface;

    }
        
    // Moves up one pixel at a time until a slope tile is found and returns its surface point
    private Vector3 groundPointBelow(float x, float y)
    {
        // Coordinates are truncated on each pass. The method returns only once the tile id is
        // found in Tile.slopeIds, and the surface is computed as in slopeSurfaceAt.
        while(true)
        {
            int xPos = (int) x;
            int yPos = (int) y;
            int indexX = gameplay.tileMap.scrollX + xPos;
            int indexY = gameplay.tileMap.scrollY + yPos;


            int col = indexX / TileMap.tileSize;
            int row = indexY / TileMap.tileSize;

            int slopeIdx = MathUtils.indexOfSorted(Tile.slopeIds, gameplay.tileMap.tiles[row][col]);

            if( slopeIdx == -1 )
            {
                x = xPos;
                y = yPos - 1;
                continue;
            }

            int x2 = col * TileMap.tileSize - gameplay.tileMap.scrollX;
            int y2 = row * TileMap.tileSize - gameplay.tileMap.scrollY;

            int offset = 0;

            try{
                offset = Tile.heightMaps[slopeIdx][xPos - x2];
            }
            catch(Exception e){
                Log.log("HeightMaps[" + slopeIdx + "][" + (xPos - x2) + "]" );
                e.printStackTrace();
            }
            Vector3 surface = new Vector3();
            surface.x = xPos;
            surface.y = (y2 + TileMap.tileSize) - offset;

            return surface;
        }
    }
    
    /**
     * Nitro counts only while the rider is neither falling nor crashing and boost is left.
     */
    private boolean isNitroActive() { return !active && !visible && nitroActive && boostMeter > 0; }
    /**
     * Starts a crash unless one already plays. The crash sound plays only in view range, stopping
     * the low-speed sound first. The flags switch to crashing, speed becomes 4 and the angle 0. A
     * slope or ledge at the bike or one or two tiles behind it picks CRASH_AIR; otherwise
     * CRASH_GROUND plays.
     */
    private void crash()
    {
        if(isCrashing()) { return; }

        if(position.x > -100 && position.x < GameMain.percentOfWidth(150.0f))
        {
            if(GameSounds.isSoundPlaying(AnimationState.SOUND_LOW_SPEED))
            {
                GameSounds.stopSound(AnimationState.SOUND_LOW_SPEED);
            }
            GameSounds.playSoundForced(AnimationState.SOUND_CRASH);
        }
        
        active = true;
        visible = false;
        leaping = false;
        nitroActive = false;

        crashTimer = 0;

        speed = 4;
        bikeAngle = 0;
        
        
        
        for (int i = 0; i < 3; i++)
        {
            Tile t = gameplay.tileMap.getTile(position.x - TileMap.tileSize * i, collisionRect.top + 10);
            if( Tile.isSlope(t) ||  Tile.isLedge(t))
            {
                animator.setState(AnimationState.CRASH_AIR, false, 1);
                
                return;
            }
        }
        animator.setState(AnimationState.CRASH_GROUND, false, 1);
    }

    private boolean isCrashing() { return animator.currentState == AnimationState.CRASH_GROUND || animator.currentState == AnimationState.CRASH_AIR; }
    /**
     * Two kinds of stunt. With inAir set, flat ground and a state outside PREPARE, LAND, wheelie
     * and stoppie, one of four wheelies starts and wheelieActive clears; since && binds tighter
     * than ||, a crash state also takes this branch. Otherwise, with inAir clear, no pending stunt
     * and canStunt set, leans cycle from LEAN_1 to LEAN_6. stuntIndex is stepped before use, so
     * from 0 the first lean is LEAN_2, and 5 wraps to LEAN_1.
     */
    private void performStunt(){
        if (      inAir && slopeAngle==0 && animator.currentState != AnimationState.PREPARE && animator.currentState != AnimationState.LAND && !isWheelieAnim( animator.currentState) && !isStoppieAnim( animator.currentState) || isCrashing() ){
            wheelieActive = false;
            int i = 0;
            i = PlatformService.randomBelow(4);
            switch(i) {
                case 0:
                    animator.setState(AnimationState.WHEELIE_1, false, 1);
                    break;
                case 1:
                    animator.setState(AnimationState.WHEELIE_2, false, 1);
                    break;
                case 2:
                    animator.setState(AnimationState.WHEELIE_3, false, 1);
                    break;
                case 3:
                    animator.setState(AnimationState.WHEELIE_4, false, 1);
                    break;
            }
        }
        else  if( !inAir && !stuntPending && canStunt ){
            jumped = false;
            jumped = false;
            stuntIndex++;
            if(stuntIndex > 5) { stuntIndex = 0; }
            switch(stuntIndex) {
                case 0:
                    animator.setState(AnimationState.LEAN_1, false, 1);
                    break;
                case 1:
                    animator.setState(AnimationState.LEAN_2, false, 1);
                    break;
                case 2:
                    animator.setState(AnimationState.LEAN_3, false, 1);
                    break;
                case 3:
                    animator.setState(AnimationState.LEAN_4, false, 1);
                    break;
                case 4:
                    animator.setState(AnimationState.LEAN_5, false, 1);
                    break;
                case 5:
                    animator.setState(AnimationState.LEAN_6, false, 1);
                    break;
            }
            // Resetting airFrames restarts the light-gravity window in update, and stuntPending
            // blocks another lean until contact clears it.
            airFrames = 0;
            stuntPending = true;
        }
    
    }
    private boolean isRecoveryAnim() {
        return (animator.currentState == AnimationState.RECOVER_1 || animator.currentState == AnimationState.RECOVER_2 || animator.currentState == AnimationState.RECOVER_3 || animator.currentState == AnimationState.RECOVER_4 || animator.currentState == AnimationState.RECOVER_5 || animator.currentState == AnimationState.RECOVER_6  );
    }
    /**
     * isSpecialAnim groups the ramp tricks, and isJumpAnim groups the lean, back trick and flip
     * states that get lighter gravity.
     */
    private static boolean isSpecialAnim(int input) { return isSpinAnim(input) || isSlideAnim(input) || isKickAnim(input) || isBackflipAnim(input);}
    private static boolean isJumpAnim(int input) { return  isLeanAnim(input) || isBackTrickAnim(input) || isFlipAnim(input); }
    private static boolean isLeanAnim(int input) { return  (input == AnimationState.LEAN_1 || input == AnimationState.LEAN_2 || input == AnimationState.LEAN_3 || input == AnimationState.LEAN_4 || input == AnimationState.LEAN_5 || input == AnimationState.LEAN_6); }
    private static boolean isBackTrickAnim(int input) { return (input == AnimationState.BACK_TRICK_1 || input == AnimationState.BACK_TRICK_2 || input == AnimationState.BACK_TRICK_3 || input == AnimationState.BACK_TRICK_4 || input == AnimationState.BACK_TRICK_5 || input == AnimationState.BACK_TRICK_6); }
    private static boolean isFlipAnim(int input) { return (input == AnimationState.FLIP_1 || input == AnimationState.FLIP_2 || input == AnimationState.FLIP_3 || input == AnimationState.FLIP_4 || input == AnimationState.FLIP_5 || input == AnimationState.FLIP_6); }
    private static boolean isWheelieAnim(int input) { return (input == AnimationState.WHEELIE_1 || input == AnimationState.WHEELIE_2 || input == AnimationState.WHEELIE_3 || input == AnimationState.WHEELIE_4); }
    private static boolean isStoppieAnim(int input) { return (input == AnimationState.STOPPIE_1 || input == AnimationState.STOPPIE_2 || input == AnimationState.STOPPIE_3 || input == AnimationState.STOPPIE_4); }
    private static boolean isBackflipAnim(int input) { return (input == AnimationState.BACKFLIP_1 || input == AnimationState.BACKFLIP_2 || input == AnimationState.BACKFLIP_3 || input == AnimationState.BACKFLIP_4 || input == AnimationState.BACKFLIP_5); }
    private static boolean isSpinAnim(int input) { return (input == AnimationState.SPIN_1 || input == AnimationState.SPIN_2 || input == AnimationState.SPIN_3 || input == AnimationState.SPIN_4 || input == AnimationState.SPIN_5 || input == AnimationState.SPIN_6); }
    private static boolean isKickAnim(int input) { return (input == AnimationState.KICK_1 || input == AnimationState.KICK_2 || input == AnimationState.KICK_3 || input == AnimationState.KICK_4 || input == AnimationState.KICK_5); }
    private static boolean isSlideAnim(int input) { return (input == AnimationState.SLIDE_1 || input == AnimationState.SLIDE_2 || input == AnimationState.SLIDE_3 || input == AnimationState.SLIDE_4 || input == AnimationState.SLIDE_5 || input == AnimationState.SLIDE_6); }
    private static boolean isBoostAnim(int input) { return (input == AnimationState.BOOST_START || input == AnimationState.BOOST_LOOP); }
    private static boolean isAirborneAnim(int input) { return input == AnimationState.AIR_SHORT || input == AnimationState.AIR_LONG; }
    /**
     * Maps slide n to recover n; any other state is left as it is.
     */
    private void startRecovery(int input) {
        if ( input == AnimationState.SLIDE_1)         { animator.setState(AnimationState.RECOVER_1, false, 1); }
        else if ( input == AnimationState.SLIDE_2)    { animator.setState(AnimationState.RECOVER_2, false, 1); }
        else if ( input == AnimationState.SLIDE_3)    { animator.setState(AnimationState.RECOVER_3, false, 1); }
        else if ( input == AnimationState.SLIDE_4)    { animator.setState(AnimationState.RECOVER_4, false, 1); }
        else if ( input == AnimationState.SLIDE_5)    { animator.setState(AnimationState.RECOVER_5, false, 1); }
        else if ( input == AnimationState.SLIDE_6)    { animator.setState(AnimationState.RECOVER_6, false, 1); }
    }
    private static boolean isTurnAnim(int input) { return (input == AnimationState.TURN_DOWN || input == AnimationState.TURN_UP); }

    /**
     * Picks a neighbouring lane that isLaneFree allows, or stays put. Lane 1 tries 2 and lane 4
     * tries 3, while lanes 2 and 3 pick a side with randomBelow(2) and stay if that side is taken.
     * Only type changes here: the turn state plays, collisions switch off, laneStartHeight is
     * recorded, and group follows once the lane offset arrives.
     */
    private void chooseLane(){
        if (   laneChanging ) { return; }
        
        int lane = 2;
        if (  group == 1){
            if( !isLaneFree(2) ) {  lane = group;     }
        }
        else if (     group == 4){
            lane = isLaneFree(3) ? 3 : group;
        }
        else    {
            int direction = PlatformService.randomBelow(2);
            if(direction == 0 && isLaneFree(group - 1)) {
                lane = group - 1;
            }
            else if(direction == 1 && isLaneFree(group + 1)) {
                lane = group + 1;
            }
            else {
                lane = group;
            }
        }
        type = lane;
        if(type < group ) { animator.setState(AnimationState.TURN_UP, false, 1); }
        else if (type > group )   { animator.setState(AnimationState.TURN_DOWN, false, 1); }
        collidable = false;
        laneStartHeight = laneHeight;
        laneChanging = true;
    }

    /**
     * A lane is taken when the player bike or another rider in it is within 200 horizontal units.
     * Rivals are checked only when the bike has not already marked the lane taken.
     */
    private boolean isLaneFree( int lane){
        
        boolean emptyLane = true;
        if( gameplay.bike.group == lane && Math.abs(position.x - gameplay.bike.position.x) < 200 ) { emptyLane = false; }
        else
        {
            for (int m = 0; m < gameplay.rivals.length; m++)     //Rivals
            {
                if(gameplay.rivals[m].zOrder != zOrder){
                    if(gameplay.rivals[m].group == lane) {
                        if(Math.abs(position.x - gameplay.rivals[m].position.x) < 200) {
                            emptyLane = false;
                        }
                    }
                }

            }
        }
        return emptyLane;
       
    }
    
    /**
     * Starts at the map top in screen terms (-scrollY) and steps down one tile at a time while
     * tiles report isSolid, returning the first other row; passing mapHeight returns 0.
     */
    private float findCeiling(){
        
        float resX = position.x;
        float resY = -gameplay.tileMap.scrollY;
        while (true){
            if(Tile.isSolid(gameplay.tileMap.getTile(resX, resY)) ){
                resY += TileMap.tileSize;
            }else{
                break;
            }
            if(resY > gameplay.tileMap.mapHeight ) { resY = 0; break; }
        }
        
        return resY;
    }
}
