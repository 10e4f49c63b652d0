/*
 * Plays seven looping background sounds. Each sound has its own toggle button and stops after a
 * delay chosen with seven radio buttons, or after six hours when none is checked. onCreate builds
 * one prepared MediaPlayer per sound and registers the click handlers. Each handler starts or
 * pauses its player through a start/pause method pair, which also swaps the button label and keeps
 * the screen on while anything plays. Delayed pauses are posted on a per-sound Handler, so a later
 * press or onDestroy can cancel them. onPause pauses whatever plays and records it in toResume,
 * and onResume restarts the recorded players that no timer or press has ended in the meantime.
 */
package com.lornerix.soothingsounds;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;
import java.util.HashSet;
import java.util.Set;

public class AudioActivity extends Activity {
	   /**
	    * onCreate fills these from the layout. The seven sound buttons double as play/pause
	    * toggles, and their text is rewritten by the matching start and pause methods. The last
	    * button only opens a web page.
	    */
	   Button thunderButton;
	   Button rainButton;
	   Button forestButton;
	   Button cricketsButton;
	   Button oceanButton;
	   Button trafficButton;
	   Button heartbeatButton;
	   Button adButton;
	   
	   /**
	    * These placeholder players live only until onCreate releases them and replaces them with
	    * players from MediaPlayer.create. That call returns a player already prepared, so start()
	    * can be called on it directly.
	    */
	   MediaPlayer th_mediaPlayer = new MediaPlayer();
	   MediaPlayer r_mediaPlayer = new MediaPlayer();
	   MediaPlayer f_mediaPlayer = new MediaPlayer();
	   MediaPlayer c_mediaPlayer = new MediaPlayer();
	   MediaPlayer o_mediaPlayer = new MediaPlayer();
	   MediaPlayer t_mediaPlayer = new MediaPlayer();
	   MediaPlayer h_mediaPlayer = new MediaPlayer();
	   
	   // One handler per sound for its timers, so a press removes that sound's earlier timers
	   // and onDestroy removes them all.
	   // new Handler() with no arguments binds to the looper of the thread that
	   // creates it. The activity is built on the UI thread, so the delayed run() also
	   // runs there, where it may touch the window and the buttons.
	   Handler th_timers = new Handler();
	   Handler r_timers = new Handler();
	   Handler f_timers = new Handler();
	   Handler c_timers = new Handler();
	   Handler o_timers = new Handler();
	   Handler t_timers = new Handler();
	   Handler h_timers = new Handler();
	   
	   /**
	    * onPause sets this when it paused at least one playing sound. onResume restarts a player
	    * only when this flag is set and the player is also in toResume.
	    */
	   boolean needToResume;
	   
	   /**
	    * The players that onPause paused while they played, for onResume to start again. Any
	    * pauseXX() after that, by a press or a timer, takes its player out.
	    */
	   Set<MediaPlayer> toResume = new HashSet<MediaPlayer>();
	    
	   /**
	    * Looks up the views, creates the players and wires every button. All of it runs inside one
	    * try block, so an exception at any step is logged and every later step is skipped,
	    * including any listener not yet registered.
	    */
	   @Override
	   public void onCreate(Bundle icicle) {
		   // The layout must be inflated before the findViewById calls below, or they would find
		   // no views.
		   setContentView(R.layout.main);
	       super.onCreate(icicle);
	       
		// try to create a Media Player object		
	       try { 
	       
	    	   // assign button items to resource ids
	           forestButton=(Button)findViewById(R.id.forest);
	           // Each cast assumes the id names a Button in the layout. A ClassCastException here
	           // would land in the catch at the end of onCreate.
	           thunderButton=(Button)findViewById(R.id.thunder);
	           rainButton=(Button)findViewById(R.id.rain);
	           oceanButton=(Button)findViewById(R.id.ocean);
	           trafficButton=(Button)findViewById(R.id.traffic);
	           cricketsButton=(Button)findViewById(R.id.crickets); 
	           heartbeatButton=(Button)findViewById(R.id.heartbeat);
	           adButton=(Button)findViewById(R.id.ad);
	        
	           // The unprepared players of the field initialisers are released before they are replaced.
	           for (MediaPlayer player : players()) {
	               // players() reads the fields as they are now, so this loop releases the
	               // placeholders from the field initialisers, not the players created just below.
	               player.release();
	           }
	           //Create Media Player objects for each sound
	           th_mediaPlayer = MediaPlayer.create(this,R.raw.thunderfile);
	           r_mediaPlayer = MediaPlayer.create(this,R.raw.rainfile);
	           f_mediaPlayer = MediaPlayer.create(this,R.raw.forestfile);
	           c_mediaPlayer = MediaPlayer.create(this,R.raw.crickets); 
	           o_mediaPlayer = MediaPlayer.create(this,R.raw.oceanwave2);
	           t_mediaPlayer = MediaPlayer.create(this,R.raw.trafficfile2);
	           h_mediaPlayer = MediaPlayer.create(this,R.raw.heartbeat);
	           //Create RadioButton array "radiobutton"
	           final RadioButton[] radiobutton = new RadioButton[7];
	           // Index i is the i-th timer choice, and every sound handler tests all seven in the
	           // same order. Indices 0 to 6 give 5, 10, 15, 20, 30, 45 and 60 minutes. The array
	           // is final so the anonymous listeners can capture it.
	           radiobutton[0] =  (RadioButton)findViewById(R.id.radiobutton0);
	           radiobutton[1] =  (RadioButton)findViewById(R.id.radiobutton1);
	           radiobutton[2] =  (RadioButton)findViewById(R.id.radiobutton2);
	           radiobutton[3] =  (RadioButton)findViewById(R.id.radiobutton3);
	           radiobutton[4] =  (RadioButton)findViewById(R.id.radiobutton4);
	           radiobutton[5] =  (RadioButton)findViewById(R.id.radiobutton5); 
	           radiobutton[6] =  (RadioButton)findViewById(R.id.radiobutton6);
	           
	           //Amazon ad button launches browser with web link
	           adButton.setOnClickListener(new Button.OnClickListener() {
	               // Builds an ACTION_VIEW intent for a fixed web address and passes it to
	               // startActivity, which lets the system choose the app that opens it. No sound
	               // or timer state is touched.
	               public void onClick(View v) {

	                   Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
	                  
	                   myWebLink.setData(Uri.parse("http://www.amazon.com/gp/aw/d/B0050WA4K4/ref=mp_s_a_1?qid=1324088128&sr=8-1"));
	                      startActivity(myWebLink);
	               
	              }
	           });
	           
	           
	           //IF thunder button is clicked, call pauseMP() or startMP() based on current media player state of playing or not playing
	           thunderButton.setOnClickListener(new View.OnClickListener() {
				// The button works as a toggle. isPlaying() decides whether this press pauses or
				// starts the sound. While playing the label reads "Pause", and after a pause it
				// goes back to the sound's name.
				// Each press first removes this sound's earlier timers, so none of them ends the
				// session that this press starts.
				public void onClick(View view) {
					th_timers.removeCallbacksAndMessages(null);
					
					if (th_mediaPlayer.isPlaying()) {                      										
						pauseMP();
					} else {          										
						// Looping keeps the sound repeating, so it does not end by itself. Only a
						// pauseMP() call stops it, whether from a press, a timer, the six-hour
						// fallback or onPause.
						th_mediaPlayer.setLooping(true);
						startMP();
					}                
					//If Thunder play button is pressed and timer radio buttons not checked, stop after six hours and display toast message
					if (th_mediaPlayer.isPlaying() 
							&& !radiobutton[0].isChecked()
					        && !radiobutton[1].isChecked() 
					        && !radiobutton[2].isChecked() 
					        && !radiobutton[3].isChecked() 
					        && !radiobutton[4].isChecked() 
					        && !radiobutton[5].isChecked() 
					        && !radiobutton[6].isChecked())
					{		    	
						
						// This block is reached only when the press left the sound playing and no
						// timer is checked. A press that paused the sound fails the isPlaying()
						// test and posts no fallback.
						Handler handler = th_timers;
						// 216*100000 = 21,600,000 ms, which is six hours and matches the toast
						// text. Like the timers, this callback ends the sound with pauseMP(), so the
						// button gets its name back and a press plays it again.
						handler.postDelayed(new Runnable() { 
							
							public void run() {
								pauseMP();
							}	    
						}, 216*100000);
										
					// The toast is shown after the fallback has been posted, once for every press
					// that starts the sound with no timer choice.
					Toast.makeText(AudioActivity.this, "No playback time selected. Sound will play for six hours.", Toast.LENGTH_LONG).show();
					  }

				       // Delays are in milliseconds. 3*100000 = 300,000 ms, five minutes, and the
				       // later checks give 10, 15, 20, 30, 45 and 60 minutes the same way.
				       if (radiobutton[0].isChecked()) {
						    Handler handler = th_timers;
						    // Each checked timer posts its own delayed pause on this sound's handler.
						    handler.postDelayed(new Runnable() {
						        public void run() {
						            pauseMP(); 
						        }	    
						    }, 3*100000);
						    
				    	   	}

					// 6*100000 = 600,000 ms, ten minutes.
					if (radiobutton[1].isChecked()) {
						Handler handler = th_timers;
						handler.postDelayed(new Runnable() {
							public void run() {
								pauseMP(); 
						    }	    
						}, 6*100000);	       
					}
					
					// 9*100000 = 900,000 ms, fifteen minutes.
					if (radiobutton[2].isChecked()) { 
						Handler handler = th_timers;
						handler.postDelayed(new Runnable() {
							public void run() {
								pauseMP();
							}
						},9*100000); 
					} 
					// 12*100000 = 1,200,000 ms, twenty minutes.
					if (radiobutton[3].isChecked()) { 
						Handler handler = th_timers;
						handler.postDelayed(new Runnable() {
							public void run() {
							pauseMP();
							}
						 },12*100000);    
					}
	
					// 18*100000 = 1,800,000 ms, thirty minutes.
					if (radiobutton[4].isChecked()) { 
						Handler handler = th_timers;
						handler.postDelayed(new Runnable() {
							public void run() {
							pauseMP(); 
							}
						},18*100000); 
					} 
					// 27*100000 = 2,700,000 ms, forty-five minutes.
					if (radiobutton[5].isChecked()) {

						Handler handler = th_timers;
						handler.postDelayed(new Runnable() {
						    public void run() {
						        pauseMP(); 
						    }	    
						},27*100000); 

						} 
					
					// 36*100000 = 3,600,000 ms is one hour, the longest timer choice. Even the
					// six-hour 21,600,000 stays far below Integer.MAX_VALUE, so these int products
					// do not overflow.
					if (radiobutton[6].isChecked()) { 
						Handler handler = th_timers;
						handler.postDelayed(new Runnable() {
						    public void run() {
						        pauseMP(); 
						    }	    
						}, 36*100000); 
					} 
										
				}
				
			});
			
			//ACTION FOR RAIN BUTTON
	         rainButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Follows the thunder handler's flow, using r_mediaPlayer, r_timers and
					// startRP/pauseRP. Clearing only r_timers leaves other sounds' pending pauses
					// in place, so each sound keeps its own schedule.
					r_timers.removeCallbacksAndMessages(null);
					if (r_mediaPlayer.isPlaying()) {                      										
						pauseRP();
				    } else {          										
				    		r_mediaPlayer.setLooping(true);
				    		startRP();
				    }                
				
				//If rain play button is pressed and timer buttons not checked, stop after six hours and display toast message
				if (r_mediaPlayer.isPlaying() 
						&& !radiobutton[0].isChecked()
				        && !radiobutton[1].isChecked() 
				        && !radiobutton[2].isChecked() 
				        && !radiobutton[3].isChecked() 
				        && !radiobutton[4].isChecked() 
				        && !radiobutton[5].isChecked() 
				        && !radiobutton[6].isChecked()) {
					// The six-hour pause goes through pauseRP(), so the label returns to "Rain"
					// and the screen flag is cleared if nothing else plays.
					Handler handler = r_timers;
					handler.postDelayed(new Runnable() { 
						public void run() {
							pauseRP();
						}    
					}, 216*100000);
					
				Toast.makeText(AudioActivity.this, "No playback time selected. Sound will play for six hours.", Toast.LENGTH_LONG).show();
				
				  }
				
				// Rain uses the same delays as thunder, from 300,000 ms for the first choice to
				// 3,600,000 ms for the last.
				if (radiobutton[0].isChecked()) {
					Handler handler = r_timers;
					handler.postDelayed(new Runnable() {
						public void run() {
							
							pauseRP();
						}	    
					}, 3*100000);
				}
				if (radiobutton[1].isChecked()) {
					Handler handler = r_timers;
					handler.postDelayed(new Runnable() {
						public void run() {
							
							pauseRP();
						}	    
					}, 6*100000);	
					}
					if (radiobutton[2].isChecked()) {
						Handler handler = r_timers;
						handler.postDelayed(new Runnable() {
							public void run() {
					
								pauseRP();
							}	    
						}, 9*100000);
					}
					if (radiobutton[3].isChecked()) {
							Handler handler = r_timers;
							handler.postDelayed(new Runnable() {
							public void run() {
							
								pauseRP();
							}	    
							}, 12*100000);
						}
						if (radiobutton[4].isChecked()) {
								Handler handler = r_timers;
								handler.postDelayed(new Runnable() {
								public void run() {
							
							pauseRP();
					}	    
				}, 18*100000);
			}
			if (radiobutton[5].isChecked()) {
									Handler handler = r_timers;
									handler.postDelayed(new Runnable() {
									public void run() {
									pauseRP();
								}	    
							}, 27*100000);
							}
							if (radiobutton[6].isChecked()) {
								Handler handler = r_timers;
							handler.postDelayed(new Runnable() {
							public void run() {
							pauseRP();
							}	    
							}, 36*100000);
								}	               
							}
						});
               
//FOREST BUTTON ACTION  	
			     forestButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
					// Forest repeats the pattern with f_timers and pauseFP(). A fired timer
					// therefore restores the "Forest" label and drops the player from toResume.
					f_timers.removeCallbacksAndMessages(null);
					if (f_mediaPlayer.isPlaying()) {                      										
							pauseFP();
						} else {          										
							f_mediaPlayer.setLooping(true);
							startFP();
						}                
					  	
						// isPlaying() is read after the toggle above, so it reports the state this
						// press produced, not the state before it.
						if (f_mediaPlayer.isPlaying() 
								&& !radiobutton[0].isChecked()
						        && !radiobutton[1].isChecked() 
						        && !radiobutton[2].isChecked() 
						        && !radiobutton[3].isChecked() 
						        && !radiobutton[4].isChecked() 
						        && !radiobutton[5].isChecked() 
						        && !radiobutton[6].isChecked())
						
					                {		    	
								Handler handler = f_timers;
								handler.postDelayed(new Runnable() { 
									public void run() {
										pauseFP();
									}	    
								}, 216*100000);
								   //after 6 hrs pause the sound, as the timers do
																
								Toast.makeText(AudioActivity.this, "No playback time selected. Sound will play for six hours.", Toast.LENGTH_LONG).show();
                     			 }
            
						// The forest timers use the thunder multiples of 100000 ms, giving the
						// same 5 to 60 minute range.
						if (radiobutton[0].isChecked()) {
							Handler handler = f_timers;
							handler.postDelayed(new Runnable() {
								public void run() {
									pauseFP();
								}	    
					                }, 3*100000);	    
							}
							if (radiobutton[1].isChecked()) {
									Handler handler = f_timers;
									handler.postDelayed(new Runnable() {
									public void run() {
										
										pauseFP();
									}	    
									}, 6*100000);	
								}
								if (radiobutton[2].isChecked()) {
										Handler handler = f_timers;
										handler.postDelayed(new Runnable() {
										public void run() {
										
											pauseFP();
										}	    
								}, 9*100000);
									}
									if (radiobutton[3].isChecked()) {
											Handler handler = f_timers;
											handler.postDelayed(new Runnable() {
											public void run() {
										
												pauseFP();
											}	    
										}, 12*100000);
										}
										if (radiobutton[4].isChecked()) {
												Handler handler = f_timers;
												handler.postDelayed(new Runnable() {
												public void run() {
										
												pauseFP();
												}	    
												}, 18*100000);
										}
										if (radiobutton[5].isChecked()) {
												Handler handler = f_timers;
												handler.postDelayed(new Runnable() {
												public void run() {
												pauseFP();
												}	    
											}, 27*100000);
										}
										if (radiobutton[6].isChecked()) {
												Handler handler = f_timers;
												handler.postDelayed(new Runnable() {
												public void run() {
												pauseFP();
												}	    
												}, 36*100000);
												}
										}
								});
		//CRICKETS BUTTON ACTION
		cricketsButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
			// c_timers holds only crickets callbacks, so clearing it here cannot cancel a pause
			// scheduled for another sound.
			c_timers.removeCallbacksAndMessages(null);
			if (c_mediaPlayer.isPlaying()) {                      										
				pauseCP();
							} else {          										
									c_mediaPlayer.setLooping(true);
									startCP();
									}                
							  	
								if (c_mediaPlayer.isPlaying() 
									&& !radiobutton[0].isChecked()
								        && !radiobutton[1].isChecked() 
								        && !radiobutton[2].isChecked() 
								        && !radiobutton[3].isChecked() 
							        && !radiobutton[4].isChecked() 
							        && !radiobutton[5].isChecked() 
								        && !radiobutton[6].isChecked())
								
							                {		    	
									Handler handler = c_timers;
									handler.postDelayed(new Runnable() { 
										public void run() {
											pauseCP();
										}	    
									}, 216*100000);
									   //after 6 hrs pause the sound, as the timers do
																
									Toast.makeText(AudioActivity.this, "No playback time selected. Sound will play for six hours.", Toast.LENGTH_LONG).show();
			                     			 }
        
								// Crickets, traffic and heartbeat write delays as minutes times
								// 60000. 5*60000 = 300,000 ms, the same five minutes that
								// radiobutton[0] gives the other sounds.
								if (radiobutton[0].isChecked()) {
									Handler handler = c_timers;
									handler.postDelayed(new Runnable() {
										public void run() {
											pauseCP();
										}	    
							                }, 5*60000);	    
									}
									if (radiobutton[1].isChecked()) {
											Handler handler = c_timers;
											handler.postDelayed(new Runnable() {
											public void run() {
						    		
												pauseCP();
											}	    
											}, 10*60000);	
										}
										if (radiobutton[2].isChecked()) {
												Handler handler = c_timers;
												handler.postDelayed(new Runnable() {
												public void run() {
						    		
													pauseCP();
												}	    
							}, 15*60000);
							}
							if (radiobutton[3].isChecked()) {
								Handler handler = c_timers;
								handler.postDelayed(new Runnable() {
								public void run() {
						    		
									pauseCP();
								}	    
							}, 20*60000);
							}
							if (radiobutton[4].isChecked()) {
								Handler handler = c_timers;
								handler.postDelayed(new Runnable() {
								public void run() {
								pauseCP();
								}	    
							}, 30*60000);
							}
							// 45*60000 = 2,700,000 ms, equal to the 27*100000 used for the same
							// choice elsewhere.
							if (radiobutton[5].isChecked()) {
								Handler handler = c_timers;
								handler.postDelayed(new Runnable() {
								public void run() {
						    		
									pauseCP();
								}	    
							}, 45*60000);
							}
							if (radiobutton[6].isChecked()) {
								Handler handler = c_timers;
								handler.postDelayed(new Runnable() {
								public void run() {
								pauseCP();
								}	    
							}, 60*60000);
						}
                
						}
							});
//OCEAN OCEANWAVE BUTTON ACTION
		oceanButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
			// Ocean follows the same toggle, fallback and timer flow on o_timers, ending through
			// pauseOP().
			o_timers.removeCallbacksAndMessages(null);
			if (o_mediaPlayer.isPlaying()) {                      										
				pauseOP();
							} else {          										
									o_mediaPlayer.setLooping(true);
									startOP();
									}                
							  	
								if (o_mediaPlayer.isPlaying() 
									&& !radiobutton[0].isChecked()
								        && !radiobutton[1].isChecked() 
								        && !radiobutton[2].isChecked() 
								        && !radiobutton[3].isChecked() 
							        && !radiobutton[4].isChecked() 
							        && !radiobutton[5].isChecked() 
								        && !radiobutton[6].isChecked())
								
							                {		    	
									Handler handler = o_timers;
									handler.postDelayed(new Runnable() { 
										public void run() {
											pauseOP();
										}	    
									}, 216*100000);
									   //after 6 hrs pause the sound, as the timers do
																
									Toast.makeText(AudioActivity.this, "No playback time selected. Sound will play for six hours.", Toast.LENGTH_LONG).show();
			                     			 }
        
							// 3*100000 = 300,000 ms, five minutes, as for thunder, rain and
							// forest.
							if (radiobutton[0].isChecked()) {
								Handler handler = o_timers;
								handler.postDelayed(new Runnable() {
											public void run() {
						    		
										pauseOP();
										}	    
							                 }, 3*100000);	    
										}
										if (radiobutton[1].isChecked()) {
											Handler handler = o_timers;
												handler.postDelayed(new Runnable() {
												public void run() {
						    		
													pauseOP();
												}	    
											}, 6*100000);	
									}
									if (radiobutton[2].isChecked()) {
										Handler handler = o_timers;
											handler.postDelayed(new Runnable() {
											public void run() {
						    		
												pauseOP();
												}	    
										}, 9*100000);
									}
									if (radiobutton[3].isChecked()) {
										Handler handler = o_timers;
										handler.postDelayed(new Runnable() {
											public void run() {
						    		
											pauseOP();
										}	    
									}, 12*100000);
									}
									if (radiobutton[4].isChecked()) {
										Handler handler = o_timers;
											handler.postDelayed(new Runnable() {
											public void run() {
						    		
												pauseOP();
											}	    
									}, 18*100000);
									}
									if (radiobutton[5].isChecked()) {
										Handler handler = o_timers;
									handler.postDelayed(new Runnable() {
									public void run() {
						    		
									pauseOP();
								}	    
							}, 27*100000);
							}
							if (radiobutton[6].isChecked()) {
								Handler handler = o_timers;
										handler.postDelayed(new Runnable() {
												public void run() {
									pauseOP();
								}	    
							}, 36*100000);
										}
                
									}
								});
		
		
//TRAFICFILE BUTTON ACTION        
		trafficButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
			// The traffic handler clears t_timers before toggling, so timers from the press that
			// started the sound cannot end a later session.
			t_timers.removeCallbacksAndMessages(null);
			if (t_mediaPlayer.isPlaying()) {                      										
				pauseTP();
							} else {          										
					
									t_mediaPlayer.setLooping(true);
									startTP();
								}                
							  	
				
							if (t_mediaPlayer.isPlaying() 
									&& !radiobutton[0].isChecked()
								        && !radiobutton[1].isChecked() 
								        && !radiobutton[2].isChecked() 
								        && !radiobutton[3].isChecked() 
							        && !radiobutton[4].isChecked() 
							        && !radiobutton[5].isChecked() 
								        && !radiobutton[6].isChecked())
								
							                {		    	
						Handler handler = t_timers;
						handler.postDelayed(new Runnable() { 
							public void run() {
								pauseTP();
							}	    
						}, 216*100000);
											   //after 6 hrs pause the sound, as the timers do
																
						Toast.makeText(AudioActivity.this, "No playback time selected. Sound will play for six hours.", Toast.LENGTH_LONG).show();
			                     			 }
        
									// 5*60000 = 300,000 ms, matching the other sounds' first
									// choice.
									if (radiobutton[0].isChecked()) {
										Handler handler = t_timers;
										handler.postDelayed(new Runnable() {
											public void run() {
						    		
								pauseTP();
							}	    
					                }, 5*60000);	    
							}
							if (radiobutton[1].isChecked()) {
									Handler handler = t_timers;
								handler.postDelayed(new Runnable() {
								public void run() {
						    		
									pauseTP();
								}	    
								}, 10*60000);	
							}
							if (radiobutton[2].isChecked()) {
									Handler handler = t_timers;
								handler.postDelayed(new Runnable() {
								public void run() {
						    		
									pauseTP();
								}	    
						}, 15*60000);
						}
						if (radiobutton[3].isChecked()) {
							Handler handler = t_timers;
						handler.postDelayed(new Runnable() {
								public void run() {
						    		
								pauseTP();
						}	    
					}, 20*60000);
					}
					if (radiobutton[4].isChecked()) {
						Handler handler = t_timers;
					handler.postDelayed(new Runnable() {
					public void run() {
						    		
							pauseTP();
					}	    
				}, 30*60000);
				}
				if (radiobutton[5].isChecked()) {
					Handler handler = t_timers;
				handler.postDelayed(new Runnable() {
				public void run() {
						    		
							pauseTP();
				}	    
			}, 45*60000);
			}
			// 60*60000 = 3,600,000 ms, one hour.
			if (radiobutton[6].isChecked()) {
				Handler handler = t_timers;
			handler.postDelayed(new Runnable() {
			public void run() {
					pauseTP();
					}	    
				}, 60*60000);
			}
                
				}
			});
	       	       
//HEARTBEAT BUTTON ACTION
		heartbeatButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
				// Heartbeat follows the same flow on h_timers. It adds one extra toast when the
				// sound starts with a timer checked.
				h_timers.removeCallbacksAndMessages(null);
				if (h_mediaPlayer.isPlaying()) {                      										
					pauseHP();
				} else {          										
					h_mediaPlayer.setLooping(true);
					startHP();
				  }                
			 if (h_mediaPlayer.isPlaying() 
					&& !radiobutton[0].isChecked()
			        && !radiobutton[1].isChecked() 
			        && !radiobutton[2].isChecked() 
			        && !radiobutton[3].isChecked() 
		        && !radiobutton[4].isChecked() 
		        && !radiobutton[5].isChecked() 
			        && !radiobutton[6].isChecked())
								
			                {		    	
					Handler handler = h_timers;
					handler.postDelayed(new Runnable() { 
							public void run() {
								pauseHP();
							  }	    
						}, 216*100000);
															//after 6 hrs pause the sound, as the timers do																
					Toast.makeText(AudioActivity.this, "No playback time selected. Sound will play for six hours.", Toast.LENGTH_LONG).show();
			  }
			 // Because | binds tighter than &&, this reads as playing and at least one timer
			 // checked. The non-short-circuit | evaluates all seven isChecked() calls. The
			 // headphone toast thus covers the timer case, while the six-hour toast above covers
			 // the case with no timer.
			 if (h_mediaPlayer.isPlaying() && radiobutton[0].isChecked()
				     | radiobutton[1].isChecked()
				     | radiobutton[2].isChecked()
				     | radiobutton[3].isChecked()
				     | radiobutton[4].isChecked() 
				     | radiobutton[5].isChecked()
				     | radiobutton[6].isChecked()) { 
						    Toast.makeText(AudioActivity.this, "Headphones are recommended with Heartbeat.", Toast.LENGTH_LONG).show();
						  }
			 // 5*60000 = 300,000 ms. The later checks give 10, 15, 20, 30, 45 and 60 minutes.
			 if (radiobutton[0].isChecked()) {
					Handler handler = h_timers;
						handler.postDelayed(new Runnable() {
							public void run() {
								pauseHP();
						}	    
										}, 5*60000);	    
													}
													if (radiobutton[1].isChecked()) {
														Handler handler = h_timers;
													handler.postDelayed(new Runnable() {
													public void run() {
						    		
														pauseHP();
													}	    
												}, 10*60000);	
											}
											if (radiobutton[2].isChecked()) {
											Handler handler = h_timers;
												handler.postDelayed(new Runnable() {
												public void run() {
						    		
														pauseHP();
												}	    
									}, 15*60000);
									}
									if (radiobutton[3].isChecked()) {
											Handler handler = h_timers;
												handler.postDelayed(new Runnable() {
												public void run() {
						    		
														pauseHP();
												}	    
									}, 20*60000);
									}
									if (radiobutton[4].isChecked()) {
												Handler handler = h_timers;
														handler.postDelayed(new Runnable() {
															public void run() {
						    		
																	pauseHP();
														}	    
											}, 30*60000);
											}
											if (radiobutton[5].isChecked()) {
												Handler handler = h_timers;
														handler.postDelayed(new Runnable() {
														public void run() {
																		    		
															pauseHP();
														}	    
													}, 45*60000);
													}
													if (radiobutton[6].isChecked()) {
													Handler handler = h_timers;
														handler.postDelayed(new Runnable() {
														public void run() {
														pauseHP();
													}	    
												}, 60*60000);
												}
                
								}
							});
						
	       } 
	       catch (Exception e) { Log.e("ERROR", "Error IN CODE: "+ e.toString());
	     	  // The exception is logged under the tag "ERROR" and its stack trace printed. The
	     	  // activity stays open with whatever setup finished before the throw.
	     	  e.printStackTrace(); 
	       }	   					
	   } 
	   
	   //turn off thunder and set the button text back to "Thunder"
		void pauseMP() {
			// The pause path needs no isPlaying() check. It is called for a player that is playing
			// or already paused, from a press, a timer, the fallback or onPause.
			thunderButton.setText("Thunder"); 			
			th_mediaPlayer.pause();   
			// Dropping the player here means that a timer or press ending the sound while the
			// activity is in the background keeps onResume from starting it again.
			toResume.remove(th_mediaPlayer);
			// FLAG_KEEP_SCREEN_ON belongs to the whole window, not to this one sound. Any
			// pauseXX() clears it only once no player plays.
			if (!anyPlaying())
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		}
		
		//turn on thunder and set the button text to "Pause"
		void startMP() {           
			// The flag is added on every start. Adding a flag that is already set changes nothing,
			// so any number of playing sounds can share it.
			th_mediaPlayer.start();      
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			
			thunderButton.setText("Pause");			
		}
		
		   /**
		    * Same steps as pauseMP for the forest player. pause() runs before the anyPlaying()
		    * check, so this player no longer counts as playing when the check decides about the
		    * screen flag.
		    */
		   void pauseFP() {
				forestButton.setText("Forest"); 			
				f_mediaPlayer.pause();
				toResume.remove(f_mediaPlayer);
				if (!anyPlaying())
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
			}
			
			//turn on f_mediaPlayer and set the button text to "Pause"
			void startFP() {           
				// Starting any one sound turns keep-screen-on back on, even if another sound's
				// pause just cleared it.
				f_mediaPlayer.start();
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				forestButton.setText("Pause");			
			}
			
			   /**
			    * Same steps as pauseMP for rain, restoring the "Rain" label.
			    */
			   void pauseRP() {
				rainButton.setText("Rain"); 			
				r_mediaPlayer.pause();
				toResume.remove(r_mediaPlayer);
				if (!anyPlaying())
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
				
			}
			
			//turn on rain sound and set the button text to pause
			void startRP() {           
				// The rain click handler sets looping before calling this, and onResume calls it
				// for a player that was looping when it was paused.
				r_mediaPlayer.start();
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				rainButton.setText("Pause");			
			}
			
			/**
			 * Same steps as pauseMP for crickets. A crickets timer firing in the background
			 * removes the player from toResume here.
			 */
			void pauseCP() {
				cricketsButton.setText("Crickets");
				c_mediaPlayer.pause();						
				toResume.remove(c_mediaPlayer);
				if (!anyPlaying())
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
								
				
			}
			
			//turn on crickets sound and set the button text to pause
			void startCP() {
				// Same steps as startMP for crickets: start playback, keep the screen on, show
				// "Pause".
				c_mediaPlayer.start();           
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);				
				cricketsButton.setText("Pause");
				
				
			}
			
			/**
			 * Same steps as pauseMP for the ocean player, restoring the "Ocean" label.
			 */
			void pauseOP() {
				oceanButton.setText("Ocean");
				o_mediaPlayer.pause();					
				toResume.remove(o_mediaPlayer);
				if (!anyPlaying())
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
								
			}
			
			//Sets OCEANWAVE sound and set the button text to pause
			void startOP() {           
				// Same steps as startMP for the ocean player.
				o_mediaPlayer.start();
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				oceanButton.setText("Pause");
			}
			
			/**
			 * Same steps as pauseMP for traffic, restoring the "Traffic" label.
			 */
			void pauseTP() {
				trafficButton.setText("Traffic");
				t_mediaPlayer.pause();					
				toResume.remove(t_mediaPlayer);
				if (!anyPlaying())
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
								
			}

			//Turn on t_mediaplayer, or Traffic object variable
			void startTP() {           
				// Same steps as startMP for traffic.
				t_mediaPlayer.start();
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				trafficButton.setText("Pause");
			}
			
			/**
			 * Same steps as pauseMP for heartbeat, restoring the "Heartbeat" label.
			 */
			void pauseHP() {
				heartbeatButton.setText("Heartbeat");
				h_mediaPlayer.pause();					
				toResume.remove(h_mediaPlayer);
				if (!anyPlaying())
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
								
			}

			//Turn on h_mediaPlayer, or Heartbeat object variable
			void startHP() {           
				// Same steps as startMP for heartbeat.
				h_mediaPlayer.start();
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				heartbeatButton.setText("Pause");
			}
			
			/**
			 * Builds a new array from the fields on each call, so callers see the players the
			 * fields hold at that moment. In onCreate's release loop those are the placeholders;
			 * afterwards they are the created players. The order is thunder, rain, forest,
			 * crickets, ocean, traffic, heartbeat.
			 */
			MediaPlayer[] players() {
				return new MediaPlayer[] {th_mediaPlayer, r_mediaPlayer, f_mediaPlayer, c_mediaPlayer,
						o_mediaPlayer, t_mediaPlayer, h_mediaPlayer};
			}
			
			//true while any sound plays
			boolean anyPlaying() {
				// Returns true at the first player that reports playing and false when none does.
				// Null entries, left by a failed MediaPlayer.create, are skipped.
				for (MediaPlayer player : players()) {
					if (player != null && player.isPlaying()) return true;
				}
				return false;
			}
			
			/**
			 * Also runs right after onCreate, when needToResume is false and toResume is empty, so
			 * nothing starts on first launch. Each remove() both tests and clears membership, so a
			 * paused player is restarted at most once per onPause.
			 */
			@Override
			   // Handle when I get called to play
			protected void onResume() {
			    super.onResume();
			    // A start is attempted here only when needToResume is set and the matching player
			    // was playing when onPause paused it, with no timer ending it since.
			    if (needToResume && toResume.remove(th_mediaPlayer)) {
			        // startMP() re-adds the keep-screen-on flag that the pauses in onPause may
			        // have cleared once the last sound stopped.
			        startMP();
			    }
			    if (needToResume && toResume.remove(r_mediaPlayer)) {
			       startRP(); 
			    }
			    if (needToResume && toResume.remove(f_mediaPlayer)) {
			       startFP(); 
			    }
			    if (needToResume && toResume.remove(c_mediaPlayer)){
			    	startCP(); 
			    }
	           // A player that a timer or press paused in the background is no longer in toResume,
	           // so this test fails and the sound stays paused.
	           if (needToResume && toResume.remove(o_mediaPlayer)) {
				   startOP(); 
			    }
			    if (needToResume && toResume.remove(t_mediaPlayer)) {
				   startTP(); 
			    }
			    if (needToResume && toResume.remove(h_mediaPlayer)) {
					   startHP(); 
				    }
			    
			}
			   
			   /**
			    * Pauses every playing sound through its own pause method, so labels and the screen
			    * flag update as for a press. Timers on the handlers stay in place and can still
			    * fire while the activity is in the background.
			    */
			   @Override
			   // Handle when I get called to pause
			   protected void onPause() {
			     super.onPause();
			     // isPlaying() is read before pausing. A sound that was already paused is not
			     // recorded, so onResume leaves it paused.
			     if ((th_mediaPlayer != null) && (th_mediaPlayer.isPlaying())) {
			         needToResume = true;
			         pauseMP();
			         // The add must follow pauseMP(), because pauseMP() removes the player from
			         // toResume. In the other order the entry would vanish at once and onResume
			         // would not restart the sound.
			         toResume.add(th_mediaPlayer);
			         
			     }
			     if ((r_mediaPlayer != null) && (r_mediaPlayer.isPlaying())) {
			         needToResume = true;
			         pauseRP();
			         toResume.add(r_mediaPlayer);
			         
			     }
			     if ((f_mediaPlayer != null) && (f_mediaPlayer.isPlaying())) {
				     needToResume = true;
				     pauseFP();
				     toResume.add(f_mediaPlayer);
				          
				}
			     if ((c_mediaPlayer != null) && (c_mediaPlayer.isPlaying())) {
						     needToResume = true;
						     pauseCP();
						     toResume.add(c_mediaPlayer);
						          
			    }
			     
			     if ((o_mediaPlayer != null) && (o_mediaPlayer.isPlaying())) {
				     needToResume = true;
				     pauseOP();
				     toResume.add(o_mediaPlayer);
			    }
			     
			     if ((t_mediaPlayer != null) && (t_mediaPlayer.isPlaying())) {
				     needToResume = true;
				     pauseTP();
				     toResume.add(t_mediaPlayer);
				     
				     
			    }
			     

			     if ((h_mediaPlayer != null) && (h_mediaPlayer.isPlaying())) {
				     needToResume = true;
				     pauseHP();
				     toResume.add(h_mediaPlayer);
				}
			     
			  }
			   
			
			   /**
			    * Cancels the timers of all seven sounds and releases each non-null player when the
			    * activity is destroyed.
			    */
			   @Override
			   public void onDestroy() {
			     super.onDestroy();
			     // No timer runs on after the screen, and every player is released.
			     th_mediaPlayer.stop();    
			     // Clearing every handler matters because a pause callback firing after the
			     // release loop below would call pause() on a released player.
			     th_timers.removeCallbacksAndMessages(null);
			     r_timers.removeCallbacksAndMessages(null);
			     f_timers.removeCallbacksAndMessages(null);
			     c_timers.removeCallbacksAndMessages(null);
			     o_timers.removeCallbacksAndMessages(null);
			     t_timers.removeCallbacksAndMessages(null);
			     h_timers.removeCallbacksAndMessages(null);
			     // release() frees each player's resources. Null entries from a failed create are
			     // skipped.
			     for (MediaPlayer player : players()) {
			         if (player != null) player.release();
			     }
			   }

}
