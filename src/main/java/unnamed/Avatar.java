/*
 * Models one avatar in the park and farm scenes: it holds profile data (name, balance, experience,
 * worn parts, cards), draws its worn parts as layered image regions, and steps movement and
 * animation once per frame. update() runs each frame. It times out stale pending actions, resolves
 * interactions with a partner avatar, and steers the local player toward a tapped destination. It
 * then calls tick(), which advances the animation frame, follows the waypoint path, and applies
 * velocity and jump lift. handleInput() reads the key flags for the local avatar only. It uses
 * tryMove to block or slide against tile types, and triggerTile to open rooms, shops and dialogs
 * keyed by the tile under the probe point. The integer action code is shared state, rewritten by
 * input, pathing and network-driven callers.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class Avatar extends Sprite
{
	/**
	 * Sets the same two statics that staticClinitSuperClone sets; FACING_LEFT is 2, which
	 * drawRegion receives as its transform and which MIDP defines as a horizontal mirror, while 0
	 * means no transform.
	 */
	static
	{
		CalraRel.classLoaded("du");
		flagNone = 0;
		FACING_LEFT = 2;
	}
	/**
	 * Kept private so every write goes through setBalance, which keeps balanceText in step.
	 */
	private int balance;
    public String name = "";
    public int id;
    public String balanceText = "";
    public LevelInfo levelInfo = new LevelInfo();
    public byte tier;
    public byte gender;
    public int exp;
    public int rank;
    public int giftPartId;
    public static byte flagNone;
    public String shortName; // name substr(0, 6)

    /**
     * Only removeCards and selectedCardValues read this, and both expect it to be assigned first.
     */
    public Vector cards;
    /**
     * Honoured only when this is the local avatar; update clears it on arrival after firing
     * pendingAction.
     */
    public IntPoint destination;
    public Avatar partner;
    /**
     * ItemSlot entries whose templateId indexes GameCanvas.avatarStore.parts; draw paints them in
     * vector order, so sortSlots puts lower part levels underneath.
     */
    public Vector slots = new Vector();
    /**
     * Row index into frameTable, so a non-negative value must not exceed 10; any negative value
     * uses row 0. 0 is idle, 1 walking, 2 seated, 10 jumping.
     */
    public int action = 0;
    public boolean active;
    public byte mode;
    /**
     * Interaction to run once the local avatar reaches destination; update drops it after 150
     * frames unless it is 0 or -4.
     */
    public int pendingAction = 0;
    private int pendingTicks = 0;
    /**
     * One row per action and one column per animStep (0 to 9). Row 0 shows frame 0 for five steps
     * and frame 1 for five; row 1 alternates 0 and 2. Every other row holds a single frame. The
     * value picks the entry in each part's ids, amounts and durations arrays.
     */
    private byte[][] frameTable =
    {
        { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 },
        { 0, 0, 0, 0, 0, 2, 2, 2, 2, 2 },
        { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
        { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 },
        { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 },
        { 6, 6, 6, 6, 6, 6, 6, 6, 6, 6 },
        { 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 },
        { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },
        { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 },
        { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 },
        { 11, 11, 11, 11, 11, 11, 11, 11, 11, 11 }
    };
	
	/**
	 * When non-zero, replaces the part id of any worn slot whose part level is 40.
	 */
	public int disguise = 0;
	private int frame;
    /**
     * Counts frames that left or right has been held. Turning around waits three frames before
     * moving; if the avatar already faces that way, the count starts at 3 so it moves at once.
     */
    private int walkTicks = 0;
    /**
     * Frame counter for the disguise blink in tick; savedDisguise holds the disguise to restore
     * during the visible phases.
     */
    private int flashTicks = 0;
    private int savedDisguise;

    public final int getBalance()
    {
        return balance;
    }

    public final void setBalance(int v)
    {
        this.balance = v;
        // Cached so draw code can show the string without reformatting every frame.
        balanceText = formatMoney(balance);
    }

    // groups thousands with '.' and appends '$'
    public static String formatMoney(int v)
    {
        // Peels three digits per pass from the right. For 1234567: ".567", then ".234.567", then v
        // is 1 and goes in front, giving "1.234.567$". The count is only an upper bound, because
        // the break ends the loop. Zero gives "0$".
        String str = "";
        int count = v / 1000 + 1;
        for(int i = 0; i < count; i++)
        {
            if(v < 1000)
            {
                str = v + str;
                break;
            }
            int group = v % 1000;
            // Pads the group to three digits, so 1005 becomes "1.005" and not "1.5".
            if (group == 0) { str = ".000" + str; }
            else if(group < 10)
            {
                str = ".00" + group + str;
            }
            else if(group < 100)
            {
                str = ".0" + group + str;
            }
            else
            {
                str = "." + group + str;
            }
            v /= 1000;
        }

        str += "$";
        return str;
    }

    public final void draw(Graphics g)
    {
        // The shadow is drawn first so the parts cover it; it sits 2 px right when facing left and
        // 2 px left otherwise.
        g.drawImage(GameCanvas.parkScreen.shadowImage, (xPos + (facing == FACING_LEFT ? 2 : -2)), yPos - 1, Graphics.HCENTER | Graphics.VCENTER);
        for(int i = 0; i < slots.size(); i++)
        {
        	ItemSlot slot = (ItemSlot)slots.elementAt(i);
            int partId = slot.templateId;
            if (GameCanvas.avatarStore.parts[partId].level == 40)
            {
            	if (disguise != 0)
            		partId = disguise;
            }

            ObjectRecord record = GameCanvas.avatarStore.parts[partId];
           
            // On map 11 only parts of level 10, 20, 30, 40 or 50 are drawn; all other slots are
            // skipped there.
            if (GameCanvas.tileMap.mapIndex != 11 || record.level == 10 || record.level == 20 || record.level == 50 || record.level == 40 || record.level == 30)
            {
	            // frame picks, per part, the region index (ids), an x offset (amounts) and a y
	            // offset (durations).
	            ImageRegion region = GameCanvas.avatarStore.frames[record.ids[frame]];
	            if (GameCanvas.avatarStore != null && GameCanvas.avatarStore.images != null)
	            {
	                // When mirrored, x becomes xPos + a - 2a - w = xPos - a - w, reflecting the
	                // part around xPos. With a = 5 and w = 20, it draws at xPos + 5 normally and
	                // at xPos - 25 mirrored, so the right edge lands at xPos - 5.
	                g.drawRegion(GameCanvas.avatarStore.images[region.imageIndex], region.sourceX, region.sourceY, 
	                		region.frameWidth, region.frameHeight, facing, xPos + record.amounts[frame] + (facing == FACING_LEFT ? -(record.amounts[frame] << 1) - region.frameWidth : 0),
	                		yPos + record.durations[frame] + lift + offsetY, 0);
	            }
            }
        }
        
        // The short name is drawn 42 px above the feet, moving with the jump lift and seat offset,
        // unless settings value 0 is non-zero or the map is 11.
        if(SettingsScreen.getInstance().values[0] == 0 && GameCanvas.tileMap.mapIndex != 11)
            TextRenderer.normalFont.drawString(g, shortName, xPos, (yPos - 42) + lift + offsetY, 2);
        super.draw(g);
    }
    
    /**
     * Same layering as draw at a given point, but without the map-11 level filter, the name or
     * super.draw; lift and offsetY still shift the parts.
     */
    public final void paintAt(Graphics g, int x, int y)
    {
    	g.drawImage(GameCanvas.parkScreen.shadowImage, (x + (facing == FACING_LEFT ? 2 : -2)), y - 1, Graphics.HCENTER | Graphics.VCENTER);
        for(int i = 0; i < slots.size(); i++)
        {
        	ItemSlot slot = (ItemSlot)slots.elementAt(i);
            int partId = slot.templateId;
            if (GameCanvas.avatarStore.parts[partId].level == 40)
            {
            	if (disguise != 0)
            		partId = disguise;
            }
            ObjectRecord record = GameCanvas.avatarStore.parts[partId];
           
           ImageRegion region = GameCanvas.avatarStore.frames[record.ids[frame]];
            if (GameCanvas.avatarStore != null && GameCanvas.avatarStore.images != null)
            {
                g.drawRegion(GameCanvas.avatarStore.images[region.imageIndex], region.sourceX, region.sourceY, 
                		region.frameWidth, region.frameHeight, facing, x + record.amounts[frame] + (facing == FACING_LEFT ? -(record.amounts[frame] << 1) - region.frameWidth : 0),
                		y + record.durations[frame] + lift + offsetY, 0);
            }
        }
    }

    // level n needs n * 100 exp; levelInfo.percent is the percentage reached in the current level
    public final void setExp(int newExpTotal) {
        this.exp = newExpTotal;
        // Subtracts each level's cost in turn. For 250 exp, level 1 costs 100 (150 left), and
        // level 2's 200 no longer fits. That gives level 2, levelExp 200 and percent 150 * 100 /
        // 200 = 75. An input of 0 gives level 1 at 0%.
        int remainingExp = newExpTotal;
        int currentLevel = 1;
        int requiredExp = currentLevel * 100;
        while ((remainingExp - requiredExp) >= 0) {
            remainingExp -= requiredExp;
            currentLevel++;
            requiredExp = currentLevel * 100;
        }
        levelInfo.level = currentLevel;
        levelInfo.levelExp = currentLevel * 100;
        levelInfo.percent = (remainingExp * 100) / levelInfo.levelExp;
    }

    public final int getExp()
    {
        return exp;
    }

    public final void setName(String name)
    {
        this.name = name;
        // An 8-character name becomes its first 6 characters plus "..", while a 7-character name
        // is kept whole; name must not be null.
        if(name.length() > 7)
            shortName = name.substring(0, 6) + "..";
        else
            shortName = name;
    }
    
    public final void setDisguise(int index)
    {
    	disguise = index;
    }

    /**
     * Action requested while walking; update applies it only for non-local avatars, and only once
     * they are idle.
     */
    private int queuedAction = -1;

    public final void update()
    {
    	
    	// The timeout runs only for the local avatar and counts update calls; -4 is exempt, so it
    	// never expires.
    	if (GameMidlet.myAvatar.id == id)
    	{
	    	if (pendingAction != 0 && pendingAction != -4)
	    	{
	    		pendingTicks++;
	    		if (pendingTicks > 150)
	    		{
	    			pendingTicks = 0;
	    			pendingAction = 0;
	    		}
	    	}
	    	else
	    	{
	    		pendingTicks = 0;
	    	}
    	}
        // Queued actions replay only when action is back to 0, so a walking remote avatar finishes
        // its step first.
        if(queuedAction != -1 && action == 0 && id != GameMidlet.myAvatar.id)
        {
            action = queuedAction;
            queuedAction = -1;
        }
        if(partner != null)
        {
            // The partner is looked up again by id in TileMap.sprites. If it has left, the link
            // and pending action are dropped and the frame finishes early.
            Avatar av = findAvatarById(TileMap.sprites, partner.id);
            if(av == null)
            {
                partner = null;
                pendingAction = 0;
                tick();
                super.update();
                return;
            } else
            if(partner.action == 6)
            {
            	if (partner != this)
            	{
	                ParkScreen.sendAction(6);
	                action = 6;
            	}
            	partner.disguise = 107;
                pendingAction = 0;
                TileMap.entities.addElement(new HeartEffect(GameCanvas.parkScreen.targetPlayer, partner, 0, xPos, yPos));
                partner = null;
            } else
            if(partner.action == -2)
            {
                TileMap.entities.addElement(new HitEffect(this, 0, xPos, yPos));
                partner = null;
            } else
            if(partner.action == 9)
            {
                // A partner action of 9 is answered with action 8.
                if (partner != this)
                {
                	ParkScreen.sendAction(8);
                	action = 8;
                }
                partner = null;
                
                pendingAction = 0;
                GameCanvas.parkScreen.updateTargetItems();
            } else
            if(partner.action == -3)
            {
            	FlowerEffect.getInstance();
            	FlowerEffect.spawnFlowers(2, 100);
            	partner = null;
                pendingAction = 0;
            }
        }
        if(destination != null && id == GameMidlet.myAvatar.id)
        {
            // Steers one axis at a time toward destination at speed px per frame, facing left when
            // moving left.
            if(xPos != destination.x || yPos != destination.y)
            {
                action = 1;
                if(xPos != destination.x)
                {
                    if(xPos > destination.x)
                    {
                        velX = -speed;
                        facing = FACING_LEFT;
                    } else
                    {
                        velX = speed;
                        facing = 0;
                    }
                }
                if(yPos != destination.y)
                {
                    if(yPos > destination.y)
                        velY = -speed;
                    else
                        velY = speed;
                }
            }
            // Horizontal speed is zeroed inside speed, so x can stop up to 3 px short. Vertical
            // speed is cut to the exact remainder with its sign kept: yPos 10 toward 13 at speed 4
            // gives velY 3, landing exactly.
            if(Math.abs(xPos - destination.x) < speed)
                velX = 0;
            if(Math.abs(yPos - destination.y) < speed)
                if(Math.abs(yPos - destination.y) > 0)
                    velY = Math.abs(yPos - destination.y) * (velY / Math.abs(velY));
                else
                    velY = 0;
            // Zero velocity on both axes counts as arrival: the position is sent, the pending
            // interaction is fired, and destination is cleared in every case.
            if(velX == 0 && velY == 0)
            {
                if(pendingAction != 0)
                {
                    GameCanvas.parkScreen.sendMove(xPos, yPos, facing);
                    if(pendingAction == 11)
                    {
                        ParkScreen.sendAction(6);
                        action = 6;
                        pendingAction = 0;
                        GameCanvas.parkScreen.targetPlayer.disguise = 107;
                        TileMap.entities.addElement(new HeartEffect(this, GameCanvas.parkScreen.targetPlayer, 0, xPos, yPos));
                    } else
                    if(pendingAction == -2)
                    {
                        ParkScreen.sendAction(-2);
                        TileMap.entities.addElement(new HitEffect(this, 0, xPos, yPos));
                    } else
                    if(pendingAction == 9)
                    {
                        ParkScreen.sendAction(9);
                        action = 9;
                        pendingAction = 0;
                        GameCanvas.parkScreen.updateTargetItems();
                    } else
                    if(pendingAction == -3)
                    {
                    	FlowerEffect.getInstance();
                    	FlowerEffect.spawnFlowers(2, 100);
                        ParkScreen.sendAction(-3);
                        action = -3;
                        pendingAction = 0;
                    }
                }
                destination = null;
            }
        }
        // tick consumes the velocities set above and then zeroes them, so steering must be
        // recomputed each frame.
        tick();
        super.update();
    }

    public final void setFrameForAction(int actionId)
    {
        // Negative actions share row 0 because they cannot index the table.
        if(actionId < 0)
        {
            frame = frameTable[0][animStep];
            return;
        }
        frame = frameTable[actionId][animStep];
    }

    public final void idle()
    {
        action = 0;
    }

    private int jumpPower = 7;
    private int jumpSpeed;
    private int lift;
    public byte facing = FACING_LEFT;
    public static byte FACING_LEFT;
    public int targetX;
    public int targetY;
    private int velX;
    private int velY;
    private int speed = 4;
    public Vector path = new Vector();
    public final void tick()
    {
        // animStep wraps at 10 to match the frameTable row length.
        animStep++;
        if(animStep == 10)
            animStep = 0;
        // A negative action returns here, so blinking, pathing, position, jump and velocity reset
        // are all skipped for that frame.
        if(action < 0)
        {
            frame = frameTable[0][animStep];
            return;
        }
        
        frame = frameTable[action][animStep];
        
        // disguises 7, 9 and 11 blink for a while
        if (flashTicks != 0 || disguise == 11 || disguise == 7 || disguise == 9)
        {
        	
        	// The disguise is saved when the blink starts. It is hidden on counts whose last digit
        	// is 6 to 9 and restored otherwise. At count 36 the counter resets with disguise 0,
        	// which ends the blink with the disguise removed.
        	if (flashTicks == 0)
        		savedDisguise = disguise;
        	flashTicks += 1;
	        if (flashTicks % 10 > 5)
	        {
	        	if (flashTicks > 30)
	        		flashTicks = 0;
	        	disguise = 0;
	        }
	        else
	        {
	        	disguise = savedDisguise;
	        }
        }
        // Path following drives remote avatars always, and the local avatar only while the farm
        // screen's actionMode is not -1.
        if (this != GameMidlet.myAvatar || FarmScreen.getInstance().actionMode != -1)
        { 
	        //move to target
	        if(Math.abs(xPos - targetX) < speed)
	        {
	            targetX = xPos;
	            velX = 0;
	        }
	        if(Math.abs(yPos - targetY) < speed)
	        {
	            targetY = yPos;
	            velY = 0;
	        }
	        if(targetX == xPos && targetY == yPos)
	        {
	            // The next waypoint also carries the facing in its z field.
	            if(path.size() > 0)
	            {
	                targetX = ((IntPoint)path.elementAt(0)).x;
	                targetY = ((IntPoint)path.elementAt(0)).y;
	                facing = (byte)((IntPoint)path.elementAt(0)).z;
	                path.removeElementAt(0);
	            }
	            int col = xPos / TileMap.tileSize;
	            int row = yPos / TileMap.tileSize;
	            // Tile 38 or 19 under a stopped avatar is marked 19 and keeps its action (for
	            // example seated); freeSeatTile turns 19 back to 38 when a seated avatar moves.
	            // Elsewhere, walking reverts to idle.
	            if ((row*TileMap.mapWidth+col) < GameCanvas.tileMap.tileTypes.length)
	            {
	            	int tile = GameCanvas.tileMap.tileTypes[row*TileMap.mapWidth+col];
	                if(tile == 38 || tile == 19)
	                {
	                	GameCanvas.tileMap.tileTypes[row*TileMap.mapWidth+col] = 19;
	                }
	                else
	                {
		                if(action == 1)
		                    action = 0;
	                }
	            }
	            
	        } else
	        {
	            if(xPos != targetX)
	            {
	                if(xPos > targetX)
	                {
	                    velX = -speed;
	                    facing = FACING_LEFT;
	                } else
	                {
	                    velX = speed;
	                    facing = 0;
	                }
	                freeSeatTile();
	            }
	            if(yPos != targetY)
	            {
	                if(yPos > targetY)
	                    velY = -speed;
	                else
	                    velY = speed;
	                freeSeatTile();
	            }
	            action = 1;
	        }
        }
        // Jump trace: startJump sets jumpSpeed to -7, and lift gains -7, -6, up to 6 over 14
        // frames. It peaks at -28 px and is reset when jumpSpeed reaches 7. The 28 px cap only
        // ends a jump that overshoots.
        xPos += velX;
        yPos += velY;
        lift += jumpSpeed;
        if(action == 10)
            jumpSpeed++;
        if(Math.abs(jumpSpeed) >= jumpPower || Math.abs(lift) > 28)
        {
            action = 0;
            jumpSpeed = 0;
            lift = 0;
        }

        if (action == 0)
        {
        	offsetY = 0;
        }
        // Velocities last one frame; input, steering or pathing must set them again.
        velX = 0;
        velY = 0;
    }

    /**
     * Extra vertical draw offset while seated: -4 on tile 38 and -10 on tile 35, cleared when idle
     * or standing.
     */
    public int offsetY;
    public final void handleInput()
    {
        // Input is ignored for remote avatars, while an action of -1, a pending action or a
        // destination is active, or while a farm action mode is set.
        if (this != GameMidlet.myAvatar || action == -1 || pendingAction != 0 || destination != null || FarmScreen.getInstance().actionMode != -1)
        	return;
        velX = 0;
        velY = 0;
        if(GameCanvas.keyHeldFlags[2])
        {
        	// Up first checks for a seat in the tile 3 px above, then moves and probes for a
        	// trigger there. Down stands the avatar up; the offsets it passes are unused because
        	// handleTileStep returns early when up is false.
        	handleTileStep(velX, -(speed-1), true);
            tryMove(velX, -(speed-1));
            triggerTile(0, -(speed-1));
        }
        if(GameCanvas.keyHeldFlags[8])
        {
        	handleTileStep(velX, -(speed-1), false);
            tryMove(velX, (speed-1));
            triggerTile(0, (speed-1));
        }
        // Left is tested before right and the branches are exclusive, so holding both moves left.
        if(GameCanvas.keyHeldFlags[4])
        {
            if (walkTicks == 0)
            {
            	if (facing == FACING_LEFT)
            		walkTicks = 3;
            }
        	facing = FACING_LEFT;
        	if (walkTicks >2)
        	{
	            tryMove(-speed, velY);
	            triggerTile(-(speed+5), 0);
        	}
        	walkTicks++;
        } else
        if(GameCanvas.keyHeldFlags[6])
        {
        	if (walkTicks == 0)
            {
            	if (facing == 0)
            		walkTicks = 3;
            }
        	facing = 0;
        	if (walkTicks >2)
        	{
	            tryMove(speed, velY);
	            triggerTile(speed+5, 0);
        	}
        	walkTicks++;
        }
        else
        {
        	walkTicks = 0;
        }
        // One position update goes to the park screen when any arrow key is released, and then the
        // release flags are cleared so it is sent once.
        if (GameCanvas.keyReleasedFlags[2] || GameCanvas.keyReleasedFlags[4] || GameCanvas.keyReleasedFlags[6] || GameCanvas.keyReleasedFlags[8])
        {
        	if (GameCanvas.currentScreen == GameCanvas.parkScreen)
        	{
        		GameCanvas.parkScreen.sendMove(xPos, yPos, facing);
        	}
        	GameCanvas.keyReleasedFlags[2] = false;
        	GameCanvas.keyReleasedFlags[4] = false;
        	GameCanvas.keyReleasedFlags[6] = false;
        	GameCanvas.keyReleasedFlags[8] = false;
        }
        if(velX == 0 && velY == 0 && action == 1)
            action = 0;
        // Pressed flags are consumed here each call, so other readers must run before handleInput.
        GameCanvas.keyPressedFlags[4] = false;
        GameCanvas.keyPressedFlags[6] = false;
        GameCanvas.keyPressedFlags[2] = false;
        GameCanvas.keyPressedFlags[8] = false;
    }

    public final void requestAction(int actionId)
    {
        // While walking, the request is stored instead of applied; a jump or seat in progress
        // silently drops it.
        if(action == 1)
        {
            queuedAction = actionId;
            return;
        }
        if(action == 10 || action == 2)
        {
            return;
        } else
        {
            // action is zeroed first so startJump's idle-or-walking check passes.
            action = 0;
            if(actionId == 10)
            {
                startJump();
                return;
            } else
            {
                action = actionId;
                return;
            }
        }
    }

    private void freeSeatTile()
    {
        // Only a seated avatar frees the seat tile under it.
        if(action != 2)
            return;
        int col = xPos / TileMap.tileSize;
        int row = yPos / TileMap.tileSize;
        if ((row*TileMap.mapWidth+col) >= GameCanvas.tileMap.tileTypes.length)
        	return;
        int tile = GameCanvas.tileMap.tileTypes[row*TileMap.mapWidth+col];
        if(tile == 19)
        	GameCanvas.tileMap.tileTypes[row*TileMap.mapWidth+col] = 38;
    }

    private int tileAt(int dx, int dy)
    {
        // Only the horizontal extent is checked; out-of-range x yields -2, which triggerTile
        // ignores and tryMove treats as blocked.
        int col = (xPos + dx) / TileMap.tileSize;
        int row = (yPos + dy) / TileMap.tileSize;
        if (xPos +dx >=0 && xPos +dx < TileMap.tileSize* TileMap.mapWidth)
        return GameCanvas.tileMap.tileTypes[row*TileMap.mapWidth+col];
        else
        	return -2;
    }

    private void triggerTile(int dx, int dy)
    {
        // Triggers are suppressed while action is -1 or during click-to-walk.
        if(action == -1 || destination != null)
            return;
        switch(tileAt(dx, dy))
        {
        case 42:
        	// The cell is computed by dividing by 24, not by TileMap.tileSize.
        	GameCanvas.tileMap.openAdvertDialog((xPos + dx)/24, (yPos + dy)/24);
        	break;
        case -1:
            action = 0;
            // Tile -1 calls the bus on map 9; on any other map it shows loading and sends request
            // 8 via FarmRequests.
            if(GameCanvas.tileMap.mapIndex == 9)
            {
                GameCanvas.parkScreen.callBus();
                break;
            }
            GameCanvas.showLoading();
            FarmRequests.getInstance().requestHandler(8);
            break;

        case 0:
            // Tile 0 is inert on map -1; tiles 0 to 8 each join the room with the same number.
            if(GameCanvas.tileMap.mapIndex == -1)
                break;
            action = 0;
            GameCanvas.showLoading();
            Dispatcher.getInstance().joinRoom(0, -1);
            break;

        case 1:
            action = 0;
            GameCanvas.showLoading();
            Dispatcher.getInstance().joinRoom(1, -1);
            break;

        case 2:
            action = 0;
            GameCanvas.showLoading();
            Dispatcher.getInstance().joinRoom(2, -1);
            break;

        case 3:
            action = 0;
            GameCanvas.showLoading();
            Dispatcher.getInstance().joinRoom(3, -1);
            break;

        case 4:
            action = 0;
            GameCanvas.showLoading();
            Dispatcher.getInstance().joinRoom(4, -1);
            break;

        case 5:
            action = 0;
            GameCanvas.showLoading();
            Dispatcher.getInstance().joinRoom(5, -1);
            break;

        case 6:
            action = 0;
            GameCanvas.showLoading();
            Dispatcher.getInstance().joinRoom(6, -1);
            break;

        case 7:
            action = 0;
            GameCanvas.showLoading();
            Dispatcher.getInstance().joinRoom(7, -1);
            break;

        case 8:
            action = 0;
            GameCanvas.showLoading();
            Dispatcher.getInstance().joinRoom(8, -1);
            break;

        case 9:
            // On map 10 tile 9 asks for confirmation before leaving; elsewhere it calls
            // ShopScreen.confirmExit directly and returns.
            if(GameCanvas.tileMap.mapIndex == 10)
            {
                GameCanvas.showConfirm("B\u1EA1n c\u00F3 mu\u1ED1n tho\u00E1t kh\u00F4ng ?", new LeaveShopAction(null));
                break;
            } else
            {
                ShopScreen.getInstance().confirmExit();
                action = 0;
                return;
            }

        case 10:
            action = 0;
            GameCanvas.showLoading();
            CalraRel.out.println("do join casino");
            Dispatcher.getInstance().joinRoom(10, -1);
            break;
            
        case 11:
        	 action = 0;
             GameCanvas.showLoading();
             FarmScreen.getInstance();
             FarmScreen.requestFarm(GameMidlet.myAvatar.id);
             break;
        case 12:
            action = 0;
            GameCanvas.showLoading();
            CalraRel.out.println("do join shop");
            GameCanvas.parkScreen.enteringClothesShop = true;
            AvatarRequestSender.getInstance().requestHandler(8);
            break;
        case 13:
        	// Tile 13 acts only on map 11.
        	if (GameCanvas.tileMap.mapIndex == 11)
        	{
	        	action = 0;
	            GameCanvas.showLoading();
	            FarmScreen.getInstance().resetFarm();
        	}
            break;
        case 14:
            action = 0;
            GameCanvas.showLoading();
            GameCanvas.parkScreen.enteringSalon = true;
            AvatarRequestSender.getInstance().requestHandler(8);
            break;

        case 15:
            action = 0;
            GameCanvas.showLoading();
            GameCanvas.parkScreen.enteringSpecialShop = true;
            AvatarRequestSender.getInstance().requestHandler(8);
            break;
            
        case 21:
            action = 0;
            FarmScreen.getInstance().showShop();
            break;
            
        case 22:
        	action = 0;
            FarmScreen.getInstance();
            FarmScreen.visitFriends();
            break;
            
        case 24:
            action = 0;
            GameCanvas.showLoading();
            CalraRel.out.println("do join bank");
            PacketSender.getInstance().sendMoneyRequest();
            break;

        case 26:
        case 27:
            action = 0;
            ShopScreen.getInstance().showBuyMenu();
            break;
            
        case 28:
        	// Tile 28 opens the warehouse only when probed straight up, that is, from the up key.
        	if (dx == 0 && dy < 0)
        	{
	        	action = 0;
	            FarmScreen.getInstance().showWarehouse();
        	}
            break;

        case 29:
            action = 0;
            GameCanvas.showLoading();
            Dispatcher.getInstance().requestParkList(GameCanvas.parkScreen.mapIndex);
            break;

        case 30:
        	// Tiles 30, 31, 33 and 34 send request 3 and set the park screen's currentMode to 0,
        	// 1, 2 and 3 respectively.
        	GameCanvas.showLoading();
            action = 0;
            AvatarRequestSender.getInstance().requestHandler(3);
            GameCanvas.parkScreen.currentMode = 0;
            break;

        case 31:
        	GameCanvas.showLoading();
            action = 0;
            AvatarRequestSender.getInstance().requestHandler(3);
            GameCanvas.parkScreen.currentMode = 1;
            break;

        case 33:
        	GameCanvas.showLoading();
            action = 0;
            AvatarRequestSender.getInstance().requestHandler(3);
            GameCanvas.parkScreen.currentMode = 2;
            break;
        case 34:
        	GameCanvas.showLoading();
            action = 0;
            AvatarRequestSender.getInstance().requestHandler(3);
            GameCanvas.parkScreen.currentMode = 3;
            break;

        case 36:
        	// Tiles 36 and 37 open the same titled list with argument 4 or 5; tiles not listed in
        	// this switch do nothing.
        	GameCanvas.parkScreen.showItemList("B\u00e1nh m\u1ef3", 4);
            break;

        case 37:
        	GameCanvas.parkScreen.showItemList("B\u00e1nh m\u1ef3", 5);
            break;
        }
    }

    private boolean tryMove(int dx, int dy)
    {
        // Returns true when the avatar did not get a free step, and false when velX and velY were
        // set to the requested step.
        if(action == -1)
        {
            velX = 0;
            velY = 0;
            return true;
        }
        // Seated (2) and jumping (10) keep their action and fall to the final branch, so they
        // cannot walk.
        if(action != 10 && action != 2)
            action = 0;
        if(action == 0 || action == 1)
        {
            action = 1;
            int tile = tileAt(dx, dy);
            // Only tiles 39 and 20 are walkable. A blocked horizontal step slides up or down when
            // both the tile 24 px ahead and the one 24 px beside are 39. For example, moving right
            // into a wall with 39 above both cells gives velY -4. Vertical blocks slide left or
            // right in the same way.
            if(tile != 39 && tile != 20)
            {
                velX = 0;
                velY = 0;
                // blocked: slide sideways when the neighbouring lane is walkable
                if(dx != 0)
                {
                    int aheadUp = tileAt(dx, -24);
                    int up = tileAt(0, -24);
                    if(aheadUp == 39 && up == 39)
                        velY = -speed;
                    else
                    {
                        int aheadDown = tileAt(dx, 24);
                        int down = tileAt(0, 24);
                        if(aheadDown == 39 && down == 39)
                            velY = speed;
                    }
                } else
                if(dy != 0)
                {
                    int aheadLeft = tileAt(-24, dy);
                    int left = tileAt(-24, 0);
                    if(aheadLeft == 39 && left == 39)
                        velX = -speed;
                    else
                    {
                        int aheadRight = tileAt(24, dy);
                        int right = tileAt(24, 0);
                        if(aheadRight == 39 && right == 39)
                            velX = speed;
                    }
                }
                return true;
            } else
            {
                velX = dx;
                velY = dy;
                return false;
            }
        } else
        {
            velX = 0;
            velY = 0;
            return true;
        }
    }

    private void handleTileStep(int dx, int dy, boolean up)
    {
        // Pressing down ends sitting and removes the seat offset.
        if(up == false)
        {
            if(action == 2)
                action = 0;
            offsetY = 0;
            return;
        }
        if(pendingAction != 0)
            return;
        if(!(action == 0 || action == 1))
            return;
        int col = (xPos + dx) / TileMap.tileSize;
        int row = (yPos + dy) / TileMap.tileSize;
        int tile = GameCanvas.tileMap.tileTypes[row * TileMap.mapWidth + col];
        // Tile 38 seats the avatar and sends its position with y snapped to 18 px into that tile
        // row, followed by action 2. Tile 35 seats it locally only, with a larger offset and no
        // message.
        if(tile == 38)
        {
            action = 2;
            offsetY = -4;
            GameCanvas.parkScreen.sendMove(xPos, row * TileMap.tileSize + 18, facing);
            ParkScreen.sendAction(2);
        }
        if(tile == 35)
        {
            action = 2;
            offsetY = -10;
        }
    }

    public final void startJump()
    {
        // A jump can start only from idle or walking, so a second request mid-jump is ignored.
        if(action == 0 || action == 1)
        {
            action = 10;
            jumpSpeed = -jumpPower;
        }
    }

    public final void sortSlots()
    {
    	//sort slots
        for(int i = 0; i < slots.size() - 1; i++)
        {
        	ItemSlot s1 = (ItemSlot)slots.elementAt(i);
            for(int j = i + 1; j < slots.size(); j++)
            {
            	ItemSlot s2 = (ItemSlot)slots.elementAt(j);
                if(GameCanvas.avatarStore.parts[s1.templateId].level > GameCanvas.avatarStore.parts[s2.templateId].level)
                {
                    int tmp = s1.templateId;
                    s1.templateId = s2.templateId;
                    s2.templateId = tmp;
                }
            }

        }

    }

    public final void setAction(int a)
    {
        action = a;
    }

    public final void setPendingAction(int a)
    {
        pendingAction = a;
    }

    public final ItemSlot findSlotByPart(int partId)
    {
        for(int i = 0; i < slots.size(); i++)
        {
            ItemSlot s = (ItemSlot)slots.elementAt(i);
            // Returns the first slot whose part typeId matches; findSlotByType below matches on
            // part level instead.
            if(GameCanvas.avatarStore.parts[s.templateId].typeId == partId)
                return s;
        }

        return null;
    }

    public static ItemSlot findSlotByType(int type, Vector v)
    {
        for(int i = 0; i < v.size(); i++)
        {
            ItemSlot s = (ItemSlot)v.elementAt(i);
            if(GameCanvas.avatarStore.parts[s.templateId].level == type)
                return s;
        }

        return null;
    }

    public static Avatar findAvatarById(Vector v, int id)
    {
        for(int i = 0; i < v.size(); i++)
        {
            // Every element is cast to Avatar, so the vector must hold only avatars.
            Avatar sp = (Avatar)v.elementAt(i);
            if(sp.id == id)
                return sp;
        }

        return null;
    }

    public static int indexOfAvatar(Vector v, int id)
    {
        for(int i = 0; i < v.size(); i++)
        {
            Avatar sp = (Avatar)v.elementAt(i);
            if(sp.id == id)
                return i;
        }

        return -1;
    }

    public final void removeCards(byte values[])
    {
        // Walks backwards so removing an element does not shift cards not yet visited.
        for(int i = cards.size() - 1; i >= 0; i--)
        {
            Card card = (Card)cards.elementAt(i);
            for(int j = 0; j < values.length; j++)
                if(card.cardValue == values[j])
                    cards.removeElementAt(i);

        }

    }

    public final byte[] selectedCardValues()
    {
        Vector enabled = new Vector();
        // Selected cards are gathered in hand order, then their values are sorted by HandRules; no
        // selection yields an empty array.
        for(int i = 0; i < cards.size(); i++)
        {
            Card c = (Card)cards.elementAt(i);
            if(c.selected)
                enabled.addElement(c);
        }

        byte res[] = new byte[enabled.size()];
        for(int i = 0; i < enabled.size(); i++)
        {
            Card c = (Card)enabled.elementAt(i);
            res[i] = c.cardValue;
        }

        HandRules.sortCards(res);
        return res;
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("du");
        flagNone = 0;
        FACING_LEFT = 2;
    }

    public static void staticSuperCleaningRoutine()
    {
        // After this call FACING_LEFT equals 0, the value the code uses for facing right, until
        // staticClinitSuperClone sets it back to 2.
        flagNone = 0;
        FACING_LEFT = 0;
    }
}
